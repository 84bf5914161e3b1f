/*
 * Gives typed access to the tool_bar_minute layout: a Toolbar root that holds a button and a
 * LinearLayout wrapper. The inflate overloads build the tree and hand it to bind. bind exposes the
 * root twice, through getRoot and as toolbarMinute, and refuses to build the binding if either
 * child is absent.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ToolBarMinuteBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Button chooseLicenseToolbar;

  @NonNull
  public final Toolbar toolbarMinute;

  @NonNull
  public final LinearLayout toolbarWrapperMinute;

  private ToolBarMinuteBinding(@NonNull Toolbar rootView,
      @NonNull Button chooseLicenseToolbar, @NonNull Toolbar toolbarMinute,
      @NonNull LinearLayout toolbarWrapperMinute) {
    this.rootView = rootView;
    this.chooseLicenseToolbar = chooseLicenseToolbar;
    this.toolbarMinute = toolbarMinute;
    this.toolbarWrapperMinute = toolbarWrapperMinute;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarMinuteBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, this returns the inflated Toolbar rather than the parent. addView
    // then attaches it when asked, which fails on a null parent.
    View root = inflater.inflate(R.layout.tool_bar_minute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarMinuteBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.chooseLicense_toolbar;
      Button chooseLicenseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chooseLicenseToolbar == null) {
        break missingId;
      }

      // No lookup here, because the field aliases the root. A root that is not a Toolbar throws
      // ClassCastException at this cast.
      Toolbar toolbarMinute = (Toolbar) rootView;

      id = R.id.toolbar_wrapper_minute;
      LinearLayout toolbarWrapperMinute = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWrapperMinute == null) {
        break missingId;
      }

      return new ToolBarMinuteBinding((Toolbar) rootView, chooseLicenseToolbar, toolbarMinute,
          toolbarWrapperMinute);
    }
    // When only the wrapper is missing, id is R.id.toolbar_wrapper_minute. The cast above left id
    // at the button's ID, and the wrapper lookup then reassigned it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
