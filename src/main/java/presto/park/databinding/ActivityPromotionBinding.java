/*
 * Binds the activity_promotion layout: a promo code field, a check button with its own container,
 * a progress container with a status message, and the app bar. Inflation goes through the
 * three-argument inflate, which passes the root to bind. bind resolves all six views in a fixed
 * order and builds the binding only when every one is found. The fields are final and set once, so
 * a binding always refers to the tree it was bound to, and each new inflation needs its own bind
 * call.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityPromotionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button checkPromoCode;

  @NonNull
  public final LinearLayout checkPromoCodeView;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final EditText promoCode;

  @NonNull
  public final LinearLayout registerCheckpromoProgress;

  @NonNull
  public final TextView registerCheckpromoStatusMessage;

  private ActivityPromotionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button checkPromoCode, @NonNull LinearLayout checkPromoCodeView,
      @NonNull AppBarLayout myAppbar, @NonNull EditText promoCode,
      @NonNull LinearLayout registerCheckpromoProgress,
      @NonNull TextView registerCheckpromoStatusMessage) {
    this.rootView = rootView;
    this.checkPromoCode = checkPromoCode;
    this.checkPromoCodeView = checkPromoCodeView;
    this.myAppbar = myAppbar;
    this.promoCode = promoCode;
    this.registerCheckpromoProgress = registerCheckpromoProgress;
    this.registerCheckpromoStatusMessage = registerCheckpromoStatusMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached root; the caller must add the result of getRoot to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the explicit addView below rather than by the inflater, and parent
    // is dereferenced there, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // The lookups run in field order, and the first id that is not found ends the block. For
    // example, if check_promoCode and check_promoCode_View resolve but myAppbar does not, id is
    // left at R.id.myAppbar and the last three lookups never run.
    missingId: {
      id = R.id.check_promoCode;
      Button checkPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (checkPromoCode == null) {
        break missingId;
      }

      id = R.id.check_promoCode_View;
      LinearLayout checkPromoCodeView = ViewBindings.findChildViewById(rootView, id);
      if (checkPromoCodeView == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.promoCode;
      EditText promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      id = R.id.register_checkpromo_progress;
      LinearLayout registerCheckpromoProgress = ViewBindings.findChildViewById(rootView, id);
      if (registerCheckpromoProgress == null) {
        break missingId;
      }

      id = R.id.register_checkpromo_status_message;
      TextView registerCheckpromoStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (registerCheckpromoStatusMessage == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast fails with ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ActivityPromotionBinding((CoordinatorLayout) rootView, checkPromoCode,
          checkPromoCodeView, myAppbar, promoCode, registerCheckpromoProgress,
          registerCheckpromoStatusMessage);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a handler written for another exception
    // type will not catch this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
