/*
 * Binds the my_simple_spinner_item layout, whose root is itself a TextView, so the binding holds
 * one view under two names.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import presto.park.R;

/**
 * Spinner item consisting of a single TextView
 */
public final class MySimpleSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final TextView text1;

  private MySimpleSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MySimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added only when attachToParent is true; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.my_simple_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySimpleSpinnerItemBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time. Without this check, a null root would pass the
    // cast below and give a binding whose views are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens. A root that is not a TextView throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new MySimpleSpinnerItemBinding(text1, text1);
  }
}
