/*
 * Binds activity_account_edit_chooser, a LinearLayout root holding a ListView and an AppBarLayout.
 * bind looks up the list first and the app bar second, so when both are absent the exception names
 * the list. When both exist it builds the binding through the private constructor. inflate creates
 * the layout first, while bind can be called directly on a view inflated elsewhere.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

public final class ActivityAccountEditChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView accountEditOptions;

  @NonNull
  public final AppBarLayout myAppbar;

  /**
   * Receives views that bind has already checked for null.
   */
  private ActivityAccountEditChooserBinding(@NonNull LinearLayout rootView,
      @NonNull ListView accountEditOptions, @NonNull AppBarLayout myAppbar) {
    this.rootView = rootView;
    this.accountEditOptions = accountEditOptions;
    this.myAppbar = myAppbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountEditChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountEditChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is left to the branch below so that bind
    // receives the new root.
    View root = inflater.inflate(R.layout.activity_account_edit_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountEditChooserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_edit_options;
      // This is the first lookup, so its failure is reported even if myAppbar is also missing.
      ListView accountEditOptions = ViewBindings.findChildViewById(rootView, id);
      if (accountEditOptions == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's top element to be one, else
      // ClassCastException.
      return new ActivityAccountEditChooserBinding((LinearLayout) rootView, accountEditOptions,
          myAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
