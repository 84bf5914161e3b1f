/*
 * Collects the views of the main_bottom_sheet layout: seven text views, a start button and a
 * CoordinatorLayout root. inflate produces the tree and delegates to bind. bind looks up the seven
 * text views and the button by id in a fixed order, takes the layout field straight from the root,
 * and throws a NullPointerException naming the first id it cannot find. Construction is reached
 * only after every lookup succeeds, so all nine public fields of a returned binding are non-null.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

/**
 * Bottom sheet with zone info and a start button
 */
public final class MainBottomSheetBinding implements ViewBinding {
  /**
   * The root view, and the same object as mainbottomSheetLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView infowindowmaxTime;

  @NonNull
  public final TextView infowindowprice;

  @NonNull
  public final TextView infowindowtitle;

  @NonNull
  public final TextView infowindowzoneinfo1;

  @NonNull
  public final TextView infowindowzoneinfo2;

  @NonNull
  public final TextView infowindowzoneinfo3;

  @NonNull
  public final TextView infowindowzoneinfo4;

  /**
   * Not a separate child: bind assigns it the root itself, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final CoordinatorLayout mainbottomSheetLayout;

  @NonNull
  public final Button mapStartButton;

  /**
   * Private; bind passes rootView twice, once as the root and once as mainbottomSheetLayout.
   */
  private MainBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView infowindowmaxTime, @NonNull TextView infowindowprice,
      @NonNull TextView infowindowtitle, @NonNull TextView infowindowzoneinfo1,
      @NonNull TextView infowindowzoneinfo2, @NonNull TextView infowindowzoneinfo3,
      @NonNull TextView infowindowzoneinfo4, @NonNull CoordinatorLayout mainbottomSheetLayout,
      @NonNull Button mapStartButton) {
    this.rootView = rootView;
    this.infowindowmaxTime = infowindowmaxTime;
    this.infowindowprice = infowindowprice;
    this.infowindowtitle = infowindowtitle;
    this.infowindowzoneinfo1 = infowindowzoneinfo1;
    this.infowindowzoneinfo2 = infowindowzoneinfo2;
    this.infowindowzoneinfo3 = infowindowzoneinfo3;
    this.infowindowzoneinfo4 = infowindowzoneinfo4;
    this.mainbottomSheetLayout = mainbottomSheetLayout;
    this.mapStartButton = mapStartButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches. addView does so only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.main_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run infowindowmaxTime, infowindowprice, infowindowtitle, zoneinfo1 to 4, then
      // map_start_button. For example, with zoneinfo2 and map_start_button both missing, the
      // exception names infowindowzoneinfo2.
      id = R.id.infowindowmaxTime;
      TextView infowindowmaxTime = ViewBindings.findChildViewById(rootView, id);
      if (infowindowmaxTime == null) {
        break missingId;
      }

      id = R.id.infowindowprice;
      TextView infowindowprice = ViewBindings.findChildViewById(rootView, id);
      if (infowindowprice == null) {
        break missingId;
      }

      id = R.id.infowindowtitle;
      TextView infowindowtitle = ViewBindings.findChildViewById(rootView, id);
      if (infowindowtitle == null) {
        break missingId;
      }

      id = R.id.infowindowzoneinfo1;
      TextView infowindowzoneinfo1 = ViewBindings.findChildViewById(rootView, id);
      if (infowindowzoneinfo1 == null) {
        break missingId;
      }

      id = R.id.infowindowzoneinfo2;
      TextView infowindowzoneinfo2 = ViewBindings.findChildViewById(rootView, id);
      if (infowindowzoneinfo2 == null) {
        break missingId;
      }

      id = R.id.infowindowzoneinfo3;
      TextView infowindowzoneinfo3 = ViewBindings.findChildViewById(rootView, id);
      if (infowindowzoneinfo3 == null) {
        break missingId;
      }

      id = R.id.infowindowzoneinfo4;
      TextView infowindowzoneinfo4 = ViewBindings.findChildViewById(rootView, id);
      if (infowindowzoneinfo4 == null) {
        break missingId;
      }

      // Taken from the root between lookups, with no id of its own. A root that is not a
      // CoordinatorLayout throws ClassCastException here, not the missing-id exception.
      CoordinatorLayout mainbottomSheetLayout = (CoordinatorLayout) rootView;

      // Searched last, so it is reported only when all seven text views were found.
      id = R.id.map_start_button;
      Button mapStartButton = ViewBindings.findChildViewById(rootView, id);
      if (mapStartButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new MainBottomSheetBinding((CoordinatorLayout) rootView, infowindowmaxTime,
          infowindowprice, infowindowtitle, infowindowzoneinfo1, infowindowzoneinfo2,
          infowindowzoneinfo3, infowindowzoneinfo4, mainbottomSheetLayout, mapStartButton);
    }
    // getResourceName turns the id left from the failed step into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
