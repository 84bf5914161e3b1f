/*
 * Binds the fullscreen start layout, whose FrameLayout root holds a CheckView, an inner content
 * frame, an error text, a failure image and a progress bar. bind fetches the five children in
 * order and throws naming the first missing one. The root itself is also handed out as
 * transactionStatus, so that field and getRoot return the same view. Both inflate methods end in
 * bind.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cdflynn.android.library.checkview.CheckView;

import presto.park.R;

public final class ActivityFullscreenStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckView checkView;

  @NonNull
  public final FrameLayout fullscreenContent;

  @NonNull
  public final TextView transactionErrorMessage;

  @NonNull
  public final ImageView transactionFailed;

  @NonNull
  public final ProgressBar transactionProgessBar;

  /**
   * Same object as rootView, because bind passes the root for both; a change to one, such as its
   * visibility, is a change to the other.
   */
  @NonNull
  public final FrameLayout transactionStatus;

  /**
   * Private; only bind creates an instance, after finding every child.
   */
  private ActivityFullscreenStartBinding(@NonNull FrameLayout rootView,
      @NonNull CheckView checkView, @NonNull FrameLayout fullscreenContent,
      @NonNull TextView transactionErrorMessage, @NonNull ImageView transactionFailed,
      @NonNull ProgressBar transactionProgessBar, @NonNull FrameLayout transactionStatus) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.fullscreenContent = fullscreenContent;
    this.transactionErrorMessage = transactionErrorMessage;
    this.transactionFailed = transactionFailed;
    this.transactionProgessBar = transactionProgessBar;
    this.transactionStatus = transactionStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root view is returned, then attaches it by hand when asked;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_fullscreen_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenStartBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // The CheckView comes from a library, and like the other children it must be present, or the
      // lookup breaks out with its ID.
      id = R.id.checkView;
      CheckView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.fullscreen_content;
      FrameLayout fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.transaction_error_message;
      TextView transactionErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (transactionErrorMessage == null) {
        break missingId;
      }

      id = R.id.transactionFailed;
      ImageView transactionFailed = ViewBindings.findChildViewById(rootView, id);
      if (transactionFailed == null) {
        break missingId;
      }

      id = R.id.transactionProgessBar;
      ProgressBar transactionProgessBar = ViewBindings.findChildViewById(rootView, id);
      if (transactionProgessBar == null) {
        break missingId;
      }

      // No lookup or null check here: the transactionStatus field is the root itself, so it cannot
      // be missing, and id keeps the last checked ID. The cast requires the root to be a
      // FrameLayout.
      FrameLayout transactionStatus = (FrameLayout) rootView;

      return new ActivityFullscreenStartBinding((FrameLayout) rootView, checkView,
          fullscreenContent, transactionErrorMessage, transactionFailed, transactionProgessBar,
          transactionStatus);
    }
    // Only reachable by a break, so id names the child whose lookup just returned null; for
    // example, with no transactionFailed view, id is R.id.transactionFailed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
