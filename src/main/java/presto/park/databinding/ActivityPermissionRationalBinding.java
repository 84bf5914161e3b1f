/*
 * Holds typed references to the views of the activity_permission_rational layout. These are an
 * image, two buttons, four text views and the ConstraintLayout root. Both inflate overloads build
 * the tree and pass it to bind. bind can also be called alone on a tree that already exists. bind
 * looks up each child in order and stops at the first one missing, throwing with that ID's name.
 * The root is not looked up but taken from the inflated view, so it is stored twice: once as the
 * private root and once as the relativeLayout field. Every field is therefore non-null on a
 * returned instance.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ActivityPermissionRationalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView TrackingLogo;

  @NonNull
  public final Button approvePermissionRequest;

  @NonNull
  public final Button denyPermissionRequest;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView mainMessageTextView;

  /**
   * Set from the same object as rootView in bind, so this field and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView uberzahlHeader;

  @NonNull
  public final TextView uberzahldescr;

  /**
   * Private, so only bind creates instances. The order of the TextView parameters must match
   * bind's argument list, since swapping two of them would still compile.
   */
  private ActivityPermissionRationalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView TrackingLogo, @NonNull Button approvePermissionRequest,
      @NonNull Button denyPermissionRequest, @NonNull TextView detailsTextView,
      @NonNull TextView mainMessageTextView, @NonNull ConstraintLayout relativeLayout,
      @NonNull TextView uberzahlHeader, @NonNull TextView uberzahldescr) {
    this.rootView = rootView;
    this.TrackingLogo = TrackingLogo;
    this.approvePermissionRequest = approvePermissionRequest;
    this.denyPermissionRequest = denyPermissionRequest;
    this.detailsTextView = detailsTextView;
    this.mainMessageTextView = mainMessageTextView;
    this.relativeLayout = relativeLayout;
    this.uberzahlHeader = uberzahlHeader;
    this.uberzahldescr = uberzahldescr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionRationalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionRationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout parameters only; attaching is done afterwards with addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permission_rational, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionRationalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ID Tracking_Logo maps to the field TrackingLogo by dropping the underscore. The other
      // underscored IDs map the same way but start in lower case, such as
      // approve_permission_request becoming approvePermissionRequest.
      id = R.id.Tracking_Logo;
      ImageView TrackingLogo = ViewBindings.findChildViewById(rootView, id);
      if (TrackingLogo == null) {
        break missingId;
      }

      id = R.id.approve_permission_request;
      Button approvePermissionRequest = ViewBindings.findChildViewById(rootView, id);
      if (approvePermissionRequest == null) {
        break missingId;
      }

      id = R.id.deny_permission_request;
      Button denyPermissionRequest = ViewBindings.findChildViewById(rootView, id);
      if (denyPermissionRequest == null) {
        break missingId;
      }

      id = R.id.detailsTextView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.mainMessageTextView;
      TextView mainMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainMessageTextView == null) {
        break missingId;
      }

      // The view carrying the relativeLayout ID is the layout root itself, which
      // findChildViewById, searching only below the root, would not return. It is taken by casting
      // instead, so no null check or id update happens at this step.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.uberzahlHeader;
      TextView uberzahlHeader = ViewBindings.findChildViewById(rootView, id);
      if (uberzahlHeader == null) {
        break missingId;
      }

      id = R.id.uberzahldescr;
      TextView uberzahldescr = ViewBindings.findChildViewById(rootView, id);
      if (uberzahldescr == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast of rootView repeats the one made for
      // relativeLayout, so both arguments are the same view.
      return new ActivityPermissionRationalBinding((ConstraintLayout) rootView, TrackingLogo,
          approvePermissionRequest, denyPermissionRequest, detailsTextView, mainMessageTextView,
          relativeLayout, uberzahlHeader, uberzahldescr);
    }
    // Because the relativeLayout step leaves id unchanged, a failure in uberzahlHeader or
    // uberzahldescr still reports that view's own ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
