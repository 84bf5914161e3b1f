/*
 * Binds the bottom_sheet_license layout, whose LinearLayout root holds a scroll view, a start
 * button and a license ListView. inflate builds the view tree and hands it to bind. bind looks up
 * the three child views, fails fast on the first one that is missing and otherwise returns a
 * holder with all four references.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

/**
 * Generated class for locking Views to variables.
 */
public final class BottomSheetLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView LicensescrollView;

  @NonNull
  public final Button SheetStartBtn;

  @NonNull
  public final LinearLayout bottomSheetLicense;

  @NonNull
  public final ListView lvLicenseList;

  /**
   * bottomSheetLicense and rootView receive the same object from bind, so the two references
   * always point at one LinearLayout.
   */
  private BottomSheetLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView LicensescrollView, @NonNull Button SheetStartBtn,
      @NonNull LinearLayout bottomSheetLicense, @NonNull ListView lvLicenseList) {
    this.rootView = rootView;
    this.LicensescrollView = LicensescrollView;
    this.SheetStartBtn = SheetStartBtn;
    this.bottomSheetLicense = bottomSheetLicense;
    this.lvLicenseList = lvLicenseList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and, only when asked, added with addView, so a non-null
    // parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLicenseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order LicensescrollView, SheetStartBtn, lv_licenseList, and the id reported
      // on failure is the first absent one in that sequence.
      id = R.id.LicensescrollView;
      ScrollView LicensescrollView = ViewBindings.findChildViewById(rootView, id);
      if (LicensescrollView == null) {
        break missingId;
      }

      id = R.id.SheetStartBtn;
      Button SheetStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (SheetStartBtn == null) {
        break missingId;
      }

      // No lookup here: the field is the root itself, cast from rootView, so it is the same object
      // getRoot returns. Its id is never checked, so it cannot trigger the missing-view error.
      LinearLayout bottomSheetLicense = (LinearLayout) rootView;

      id = R.id.lv_licenseList;
      ListView lvLicenseList = ViewBindings.findChildViewById(rootView, id);
      if (lvLicenseList == null) {
        break missingId;
      }

      return new BottomSheetLicenseBinding((LinearLayout) rootView, LicensescrollView,
          SheetStartBtn, bottomSheetLicense, lvLicenseList);
    }
    // The message carries the resource name of the id assigned just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
