/*
 * Binds the add-credit-card layout, which exposes only its root view and no children. Inflate
 * creates the layout, bind checks the root and wraps it, and getRoot hands it back.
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

public final class ContentAddCreditCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentAddCreditCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAddCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_add_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAddCreditCardBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the view is a ConstraintLayout, the type getRoot promises.
    return new ContentAddCreditCardBinding((ConstraintLayout) rootView);
  }
}
