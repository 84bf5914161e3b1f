/*
 * Holds typed references to the twenty-six child views of the activity_minute layout, plus its
 * CoordinatorLayout root. Both inflate overloads build the tree and pass it to bind. bind can also
 * be called alone on a tree that already exists. bind looks up each child in a fixed order under
 * the root, and the constructor runs only after every lookup succeeds. A single missing view
 * aborts the whole bind with an exception naming that ID, so callers can use any field without
 * null checks. The control classes include the project's own SeekArc alongside the platform and
 * Material widgets.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;
import presto.park.seekarc.SeekArc;

public final class ActivityMinuteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView MaxDuraCity;

  @NonNull
  public final LinearLayout StartBtnFrame;

  @NonNull
  public final LinearLayout barcelonaModifierHeaders;

  @NonNull
  public final LinearLayout barcelonaModifierValues;

  @NonNull
  public final TextView barcelonaTicketStoppable;

  @NonNull
  public final TextView barcelonaValidTo;

  @NonNull
  public final TextView barcelonaValidToHeader;

  @NonNull
  public final LinearLayout barcelonaValidToView;

  @NonNull
  public final LinearLayout barcelonaView;

  @NonNull
  public final TextView dayTicketText;

  @NonNull
  public final LinearLayout dayTicketView;

  @NonNull
  public final TextView maxduraValidToDay;

  @NonNull
  public final TextView maxdurafee;

  @NonNull
  public final TextView maxduramaxPrice;

  @NonNull
  public final TextView minuteActiveAccount;

  @NonNull
  public final ImageButton minuteMaxBtn;

  @NonNull
  public final ImageButton minuteMinus;

  @NonNull
  public final ImageButton minutePlus;

  @NonNull
  public final Button minuteStartButton;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final TextView priceModifier;

  @NonNull
  public final SeekArc seekArc;

  @NonNull
  public final TextView seekArcProgress;

  @NonNull
  public final LinearLayout startWheel;

  @NonNull
  public final LinearLayout timePriceView;

  @NonNull
  public final ImageButton zoneInfo;

  /**
   * Private, so instances come only from bind; the parameter order has to line up with the
   * argument list in bind's return statement, since many neighbouring parameters share a type and
   * a swap would still compile.
   */
  private ActivityMinuteBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView MaxDuraCity,
      @NonNull LinearLayout StartBtnFrame, @NonNull LinearLayout barcelonaModifierHeaders,
      @NonNull LinearLayout barcelonaModifierValues, @NonNull TextView barcelonaTicketStoppable,
      @NonNull TextView barcelonaValidTo, @NonNull TextView barcelonaValidToHeader,
      @NonNull LinearLayout barcelonaValidToView, @NonNull LinearLayout barcelonaView,
      @NonNull TextView dayTicketText, @NonNull LinearLayout dayTicketView,
      @NonNull TextView maxduraValidToDay, @NonNull TextView maxdurafee,
      @NonNull TextView maxduramaxPrice, @NonNull TextView minuteActiveAccount,
      @NonNull ImageButton minuteMaxBtn, @NonNull ImageButton minuteMinus,
      @NonNull ImageButton minutePlus, @NonNull Button minuteStartButton,
      @NonNull AppBarLayout myAppbar, @NonNull TextView priceModifier, @NonNull SeekArc seekArc,
      @NonNull TextView seekArcProgress, @NonNull LinearLayout startWheel,
      @NonNull LinearLayout timePriceView, @NonNull ImageButton zoneInfo) {
    this.rootView = rootView;
    this.MaxDuraCity = MaxDuraCity;
    this.StartBtnFrame = StartBtnFrame;
    this.barcelonaModifierHeaders = barcelonaModifierHeaders;
    this.barcelonaModifierValues = barcelonaModifierValues;
    this.barcelonaTicketStoppable = barcelonaTicketStoppable;
    this.barcelonaValidTo = barcelonaValidTo;
    this.barcelonaValidToHeader = barcelonaValidToHeader;
    this.barcelonaValidToView = barcelonaValidToView;
    this.barcelonaView = barcelonaView;
    this.dayTicketText = dayTicketText;
    this.dayTicketView = dayTicketView;
    this.maxduraValidToDay = maxduraValidToDay;
    this.maxdurafee = maxdurafee;
    this.maxduramaxPrice = maxduramaxPrice;
    this.minuteActiveAccount = minuteActiveAccount;
    this.minuteMaxBtn = minuteMaxBtn;
    this.minuteMinus = minuteMinus;
    this.minutePlus = minutePlus;
    this.minuteStartButton = minuteStartButton;
    this.myAppbar = myAppbar;
    this.priceModifier = priceModifier;
    this.seekArc = seekArc;
    this.seekArcProgress = seekArcProgress;
    this.startWheel = startWheel;
    this.timePriceView = timePriceView;
    this.zoneInfo = zoneInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinuteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the returned root has no parent and no
    // container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added afterwards
    // with addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.activity_minute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinuteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block to the code that follows it. Falling out is only
    // possible through a break, because the block ends in a return.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so later views are never
      // searched once an earlier one is missing.
      id = R.id.MaxDuraCity;
      TextView MaxDuraCity = ViewBindings.findChildViewById(rootView, id);
      if (MaxDuraCity == null) {
        break missingId;
      }

      id = R.id.StartBtnFrame;
      LinearLayout StartBtnFrame = ViewBindings.findChildViewById(rootView, id);
      if (StartBtnFrame == null) {
        break missingId;
      }

      id = R.id.barcelonaModifierHeaders;
      LinearLayout barcelonaModifierHeaders = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaModifierHeaders == null) {
        break missingId;
      }

      id = R.id.barcelonaModifierValues;
      LinearLayout barcelonaModifierValues = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaModifierValues == null) {
        break missingId;
      }

      id = R.id.barcelonaTicketStoppable;
      TextView barcelonaTicketStoppable = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaTicketStoppable == null) {
        break missingId;
      }

      id = R.id.barcelonaValidTo;
      TextView barcelonaValidTo = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaValidTo == null) {
        break missingId;
      }

      id = R.id.barcelonaValidToHeader;
      TextView barcelonaValidToHeader = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaValidToHeader == null) {
        break missingId;
      }

      id = R.id.barcelonaValidToView;
      LinearLayout barcelonaValidToView = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaValidToView == null) {
        break missingId;
      }

      id = R.id.barcelonaView;
      LinearLayout barcelonaView = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaView == null) {
        break missingId;
      }

      id = R.id.dayTicketText;
      TextView dayTicketText = ViewBindings.findChildViewById(rootView, id);
      if (dayTicketText == null) {
        break missingId;
      }

      id = R.id.dayTicketView;
      LinearLayout dayTicketView = ViewBindings.findChildViewById(rootView, id);
      if (dayTicketView == null) {
        break missingId;
      }

      id = R.id.maxduraValidToDay;
      TextView maxduraValidToDay = ViewBindings.findChildViewById(rootView, id);
      if (maxduraValidToDay == null) {
        break missingId;
      }

      id = R.id.maxdurafee;
      TextView maxdurafee = ViewBindings.findChildViewById(rootView, id);
      if (maxdurafee == null) {
        break missingId;
      }

      id = R.id.maxduramaxPrice;
      TextView maxduramaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (maxduramaxPrice == null) {
        break missingId;
      }

      id = R.id.minuteActiveAccount;
      TextView minuteActiveAccount = ViewBindings.findChildViewById(rootView, id);
      if (minuteActiveAccount == null) {
        break missingId;
      }

      // Field names drop the underscores of their IDs and join the words in camel case, so
      // minute_MaxBtn becomes minuteMaxBtn; renaming an ID in the layout renames the field that
      // callers use.
      id = R.id.minute_MaxBtn;
      ImageButton minuteMaxBtn = ViewBindings.findChildViewById(rootView, id);
      if (minuteMaxBtn == null) {
        break missingId;
      }

      id = R.id.minute_Minus;
      ImageButton minuteMinus = ViewBindings.findChildViewById(rootView, id);
      if (minuteMinus == null) {
        break missingId;
      }

      id = R.id.minute_Plus;
      ImageButton minutePlus = ViewBindings.findChildViewById(rootView, id);
      if (minutePlus == null) {
        break missingId;
      }

      id = R.id.minuteStartButton;
      Button minuteStartButton = ViewBindings.findChildViewById(rootView, id);
      if (minuteStartButton == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.priceModifier;
      TextView priceModifier = ViewBindings.findChildViewById(rootView, id);
      if (priceModifier == null) {
        break missingId;
      }

      id = R.id.seekArc;
      // findChildViewById is generic and returns whatever type the local expects, so a view with
      // this ID that is not a SeekArc would fail with ClassCastException on this line rather than
      // returning null.
      SeekArc seekArc = ViewBindings.findChildViewById(rootView, id);
      if (seekArc == null) {
        break missingId;
      }

      id = R.id.seekArcProgress;
      TextView seekArcProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekArcProgress == null) {
        break missingId;
      }

      // start_wheel becomes startWheel by the same underscore-to-camel-case rule used for the
      // minute_ buttons above.
      id = R.id.start_wheel;
      LinearLayout startWheel = ViewBindings.findChildViewById(rootView, id);
      if (startWheel == null) {
        break missingId;
      }

      id = R.id.timePriceView;
      LinearLayout timePriceView = ViewBindings.findChildViewById(rootView, id);
      if (timePriceView == null) {
        break missingId;
      }

      id = R.id.zoneInfo;
      ImageButton zoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (zoneInfo == null) {
        break missingId;
      }

      // Reaching this line means all twenty-six lookups returned non-null. The root is cast rather
      // than looked up, so a layout whose top view is not a CoordinatorLayout fails here with
      // ClassCastException.
      return new ActivityMinuteBinding((CoordinatorLayout) rootView, MaxDuraCity, StartBtnFrame,
          barcelonaModifierHeaders, barcelonaModifierValues, barcelonaTicketStoppable,
          barcelonaValidTo, barcelonaValidToHeader, barcelonaValidToView, barcelonaView,
          dayTicketText, dayTicketView, maxduraValidToDay, maxdurafee, maxduramaxPrice,
          minuteActiveAccount, minuteMaxBtn, minuteMinus, minutePlus, minuteStartButton, myAppbar,
          priceModifier, seekArc, seekArcProgress, startWheel, timePriceView, zoneInfo);
    }
    // For example, if minute_Plus is absent, the loop breaks with id equal to R.id.minute_Plus,
    // and getResourceName turns it into a package:id/minute_Plus string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
