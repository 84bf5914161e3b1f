/*
 * Holds typed references to the app bar and floating action button of the activity_my_settings
 * layout, plus its CoordinatorLayout root. Both inflate overloads build the tree and pass it to
 * bind. bind can also be called alone on a tree that already exists. bind looks up the two views
 * in order and builds the object only when both exist. A missing view makes bind throw an
 * exception naming its ID.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import presto.park.R;

public final class ActivityMySettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final FloatingActionButton settingsFab;

  private ActivityMySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout myAppbar, @NonNull FloatingActionButton settingsFab) {
    this.rootView = rootView;
    this.myAppbar = myAppbar;
    this.settingsFab = settingsFab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters here; attaching happens through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      // The ID settings_fab maps to the field settingsFab. If myAppbar was already missing, this
      // lookup never runs and the error names myAppbar.
      id = R.id.settings_fab;
      FloatingActionButton settingsFab = ViewBindings.findChildViewById(rootView, id);
      if (settingsFab == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a
      // CoordinatorLayout fails here with ClassCastException.
      return new ActivityMySettingsBinding((CoordinatorLayout) rootView, myAppbar, settingsFab);
    }
    // id holds whichever ID was being searched when the block was left, because it is reassigned
    // before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
