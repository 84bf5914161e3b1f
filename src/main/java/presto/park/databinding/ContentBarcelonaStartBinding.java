/*
 * Binds the Barcelona start layout and its two required children, a button and a text view.
 * Inflate creates the layout and calls bind, which looks up both children by id. Bind then builds
 * the binding, or throws naming the first child it could not find. The root is exposed through
 * getRoot and the children through final fields.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ContentBarcelonaStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button barcelonaStartButton;

  @NonNull
  public final TextView minuteActiveAccount;

  /**
   * Private constructor; bind is the only caller and has already confirmed both children are
   * non-null.
   */
  private ContentBarcelonaStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button barcelonaStartButton, @NonNull TextView minuteActiveAccount) {
    this.rootView = rootView;
    this.barcelonaStartButton = barcelonaStartButton;
    this.minuteActiveAccount = minuteActiveAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBarcelonaStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBarcelonaStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the root detached while still using parent's layout
    // parameters. The addView that follows needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.content_barcelona_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBarcelonaStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The button is looked up before the text view. If both are absent, id is left at
    // R.id.barcelonaStartButton and only that one is reported.
    missingId: {
      id = R.id.barcelonaStartButton;
      Button barcelonaStartButton = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaStartButton == null) {
        break missingId;
      }

      id = R.id.minuteActiveAccount;
      TextView minuteActiveAccount = ViewBindings.findChildViewById(rootView, id);
      if (minuteActiveAccount == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ContentBarcelonaStartBinding((ConstraintLayout) rootView, barcelonaStartButton,
          minuteActiveAccount);
    }
    // Reports the unfound view by resource name rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
