/*
 * Binds the configuration layout, which exposes only its ConstraintLayout root. Inflate produces
 * the view, bind validates and wraps it, and getRoot returns it unchanged.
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

public final class ContentConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentConfigurationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConfigurationBinding bind(@NonNull View rootView) {
    // Rejects a null root up front, because the cast below would let null through into the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the inflated or supplied root is not a ConstraintLayout.
    return new ContentConfigurationBinding((ConstraintLayout) rootView);
  }
}
