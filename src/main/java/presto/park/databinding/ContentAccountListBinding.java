/*
 * Wraps the content_account_list layout by keeping only its ConstraintLayout root. No child view
 * has a field here, so bind just rejects a null root and casts it.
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

/**
 * Generated class for locking Views to variables.
 */
public final class ContentAccountListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentAccountListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent afterwards when attachToParent is true.
    // The returned binding still wraps the root, not the parent.
    View root = inflater.inflate(R.layout.content_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAccountListBinding bind(@NonNull View rootView) {
    // Null is rejected with the message "rootView" before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type makes this cast throw ClassCastException.
    return new ContentAccountListBinding((ConstraintLayout) rootView);
  }
}
