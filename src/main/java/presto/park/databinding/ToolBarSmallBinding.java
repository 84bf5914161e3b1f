/*
 * Wraps the tool_bar_small layout, whose only bound view is its Toolbar root, exposed both by
 * getRoot and by toolbarSmall.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import presto.park.R;

public final class ToolBarSmallBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarSmall;

  private ToolBarSmallBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarSmall) {
    this.rootView = rootView;
    this.toolbarSmall = toolbarSmall;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. Attaching is done by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tool_bar_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarSmallBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID message. The only failures are this null check
    // and a ClassCastException if the root is not a Toolbar.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolbarSmall = (Toolbar) rootView;

    return new ToolBarSmallBinding((Toolbar) rootView, toolbarSmall);
  }
}
