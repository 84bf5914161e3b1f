/*
 * Binds the activity_feedback layout, rooted at a RelativeLayout, to ten typed views: an input
 * box, a send button, three LinearLayout sections, text views for status, result, privacy policy
 * and version, and the app bar. inflate builds the tree and delegates to bind, which can also be
 * called on an already inflated root. bind looks the ten views up in declaration order and builds
 * the object only after all of them succeed; otherwise it throws with the name of the first absent
 * view. The fields are final and public, so callers read them directly instead of calling
 * findViewById.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

/**
 * Represents our activity_feedback xml layout
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText feedbackEdittxt;

  @NonNull
  public final LinearLayout feedbackFormView;

  @NonNull
  public final TextView feedbackResultMsg;

  @NonNull
  public final LinearLayout feedbackResultView;

  @NonNull
  public final LinearLayout feedbackStatus;

  @NonNull
  public final TextView feedbackStatusMessage;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final Button sendFeedback;

  @NonNull
  public final TextView versionNumber;

  /**
   * Private, and fed only by bind, which has already checked all ten views against null.
   */
  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText feedbackEdittxt, @NonNull LinearLayout feedbackFormView,
      @NonNull TextView feedbackResultMsg, @NonNull LinearLayout feedbackResultView,
      @NonNull LinearLayout feedbackStatus, @NonNull TextView feedbackStatusMessage,
      @NonNull AppBarLayout myAppbar, @NonNull TextView privacyPolicy,
      @NonNull Button sendFeedback, @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.feedbackEdittxt = feedbackEdittxt;
    this.feedbackFormView = feedbackFormView;
    this.feedbackResultMsg = feedbackResultMsg;
    this.feedbackResultView = feedbackResultView;
    this.feedbackStatus = feedbackStatus;
    this.feedbackStatusMessage = feedbackStatusMessage;
    this.myAppbar = myAppbar;
    this.privacyPolicy = privacyPolicy;
    this.sendFeedback = sendFeedback;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here stops the inflater from attaching. Attaching is done by addView below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Snake-case XML IDs such as feedback_edittxt map to camel-case fields such as
      // feedbackEdittxt; the lookups must use the XML form.
      id = R.id.feedback_edittxt;
      EditText feedbackEdittxt = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEdittxt == null) {
        break missingId;
      }

      id = R.id.feedback_form_view;
      LinearLayout feedbackFormView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFormView == null) {
        break missingId;
      }

      id = R.id.feedback_result_msg;
      TextView feedbackResultMsg = ViewBindings.findChildViewById(rootView, id);
      if (feedbackResultMsg == null) {
        break missingId;
      }

      id = R.id.feedback_result_view;
      LinearLayout feedbackResultView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackResultView == null) {
        break missingId;
      }

      id = R.id.feedback_status;
      // The status LinearLayout and its message TextView are separate lookups, and either one
      // missing stops bind.
      LinearLayout feedbackStatus = ViewBindings.findChildViewById(rootView, id);
      if (feedbackStatus == null) {
        break missingId;
      }

      id = R.id.feedback_status_message;
      TextView feedbackStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackStatusMessage == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.send_feedback;
      Button sendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      id = R.id.version_number;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      // All ten views were found by this point. The cast assumes the root is a RelativeLayout and
      // throws ClassCastException otherwise.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, feedbackEdittxt,
          feedbackFormView, feedbackResultMsg, feedbackResultView, feedbackStatus,
          feedbackStatusMessage, myAppbar, privacyPolicy, sendFeedback, versionNumber);
    }
    // id holds the last ID assigned before the break. For example, it is R.id.send_feedback if
    // that lookup returned null, so the message names send_feedback rather than a later view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
