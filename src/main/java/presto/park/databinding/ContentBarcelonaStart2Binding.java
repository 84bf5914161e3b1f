/*
 * Binds a layout that exposes only its root, which must be a ConstraintLayout. Inflate produces
 * the view, bind checks and wraps it, and getRoot returns it.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import presto.park.R;

public final class ContentBarcelonaStart2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentBarcelonaStart2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBarcelonaStart2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBarcelonaStart2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_barcelona_start2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBarcelonaStart2Binding bind(@NonNull View rootView) {
    // Stops a null argument here, because the cast below would accept null and store it as the
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than ConstraintLayout fails this cast with ClassCastException.
    return new ContentBarcelonaStart2Binding((ConstraintLayout) rootView);
  }
}
