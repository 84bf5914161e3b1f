/*
 * Binds the license_list layout: a RelativeLayout root, which also serves as licenseWrapper,
 * holding two text views and an edit image button. inflate builds the tree and always goes through
 * bind. bind takes the wrapper directly from the root, then finds the three children by id in
 * order and throws a NullPointerException naming the first one absent.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class LicenseListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView. bind takes it from the root without any lookup.
   */
  @NonNull
  public final RelativeLayout licenseWrapper;

  @NonNull
  public final TextView licenseplate;

  @NonNull
  public final TextView licenseplateDescription;

  @NonNull
  public final ImageButton licenseplateEdit;

  /**
   * Private; bind passes the root twice, once as rootView and once as licenseWrapper.
   */
  private LicenseListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout licenseWrapper, @NonNull TextView licenseplate,
      @NonNull TextView licenseplateDescription, @NonNull ImageButton licenseplateEdit) {
    this.rootView = rootView;
    this.licenseWrapper = licenseWrapper;
    this.licenseplate = licenseplate;
    this.licenseplateDescription = licenseplateDescription;
    this.licenseplateEdit = licenseplateEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by addView when attachToParent is true, in which case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.license_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast comes before any id is set. A root of the wrong type throws ClassCastException
      // instead of the missing-id error.
      RelativeLayout licenseWrapper = (RelativeLayout) rootView;

      // Order is licenseplate, then licenseplate_description, then licenseplate_edit. If the last
      // two are both missing, the error names licenseplate_description.
      id = R.id.licenseplate;
      TextView licenseplate = ViewBindings.findChildViewById(rootView, id);
      if (licenseplate == null) {
        break missingId;
      }

      id = R.id.licenseplate_description;
      TextView licenseplateDescription = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateDescription == null) {
        break missingId;
      }

      id = R.id.licenseplate_edit;
      ImageButton licenseplateEdit = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateEdit == null) {
        break missingId;
      }

      return new LicenseListBinding((RelativeLayout) rootView, licenseWrapper, licenseplate,
          licenseplateDescription, licenseplateEdit);
    }
    // Reached only through a break; id holds the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
