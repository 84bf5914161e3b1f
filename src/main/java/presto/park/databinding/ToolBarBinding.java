/*
 * Binds the tool_bar layout, whose root is an AppCompat Toolbar containing an icon, a title and a
 * LinearLayout wrapper. bind resolves those children by ID and also exposes the root a second time
 * through the toolbar field. Any missing child stops construction with a NullPointerException that
 * names it.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView toolBarIcon;

  @NonNull
  public final TextView toolBarTitle;

  /**
   * Same instance as rootView; there is no separate child Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarWrapper;

  private ToolBarBinding(@NonNull Toolbar rootView, @NonNull ImageView toolBarIcon,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarWrapper) {
    this.rootView = rootView;
    this.toolBarIcon = toolBarIcon;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.toolbarWrapper = toolbarWrapper;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the Toolbar itself is returned. When attachToParent is true it is
    // added to parent afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.tool_bar_icon;
      ImageView toolBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolBarIcon == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id still holds R.id.tool_bar_title here. If the
      // root is not a Toolbar, this throws ClassCastException before toolbar_wrapper is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_wrapper;
      LinearLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWrapper == null) {
        break missingId;
      }

      return new ToolBarBinding((Toolbar) rootView, toolBarIcon, toolBarTitle, toolbar,
          toolbarWrapper);
    }
    // Resource name of the failed ID, used only to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
