/*
 * Binds the bottom_sheet_zones layout: a LinearLayout root with a start button, two LinearLayout
 * rows, a city spinner and a zone spinner. bind walks the six ids in a fixed order, stops at the
 * first one the tree lacks and throws with its resource name. Otherwise it hands all six views to
 * the private constructor. Unlike the license and segment sheets, no field here is the root
 * itself.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

/**
 * Generated class for locking Views to variables.
 */
public final class BottomSheetZonesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button SheetStartBtn;

  @NonNull
  public final LinearLayout StartTx;

  @NonNull
  public final LinearLayout cityName;

  @NonNull
  public final Spinner citySpinner;

  @NonNull
  public final LinearLayout zoneName;

  @NonNull
  public final Spinner zoneSpinner;

  /**
   * Parameters must match the order in which bind passes them. Swapping two arguments of the same
   * type, such as cityName and zoneName, would still compile but bind the wrong views.
   */
  private BottomSheetZonesBinding(@NonNull LinearLayout rootView, @NonNull Button SheetStartBtn,
      @NonNull LinearLayout StartTx, @NonNull LinearLayout cityName, @NonNull Spinner citySpinner,
      @NonNull LinearLayout zoneName, @NonNull Spinner zoneSpinner) {
    this.rootView = rootView;
    this.SheetStartBtn = SheetStartBtn;
    this.StartTx = StartTx;
    this.cityName = cityName;
    this.citySpinner = citySpinner;
    this.zoneName = zoneName;
    this.zoneSpinner = zoneSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetZonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent afterwards only if attachToParent is true,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_zones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetZonesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // SheetStartBtn shares its id name with the license sheet's button. The search runs only
      // within this rootView's tree, so a button in another inflated layout is never picked up.
      id = R.id.SheetStartBtn;
      Button SheetStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (SheetStartBtn == null) {
        break missingId;
      }

      id = R.id.StartTx;
      LinearLayout StartTx = ViewBindings.findChildViewById(rootView, id);
      if (StartTx == null) {
        break missingId;
      }

      id = R.id.cityName;
      LinearLayout cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.citySpinner;
      Spinner citySpinner = ViewBindings.findChildViewById(rootView, id);
      if (citySpinner == null) {
        break missingId;
      }

      id = R.id.zoneName;
      LinearLayout zoneName = ViewBindings.findChildViewById(rootView, id);
      if (zoneName == null) {
        break missingId;
      }

      id = R.id.zoneSpinner;
      Spinner zoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (zoneSpinner == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the tree does not start with a LinearLayout.
      return new BottomSheetZonesBinding((LinearLayout) rootView, SheetStartBtn, StartTx, cityName,
          citySpinner, zoneName, zoneSpinner);
    }
    // id still holds the last value assigned, so the message names the first of the six ids that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
