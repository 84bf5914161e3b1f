/*
 * Binds the activity_register_credit_card layout. It gives typed access to a card image, EditTexts
 * for card number, expiry and CVC, a register button, the form container, and a progress container
 * with its status text. Both inflate overloads lead into bind, which resolves all eight children
 * in one pass and only then constructs the binding, so every public field is non-null once an
 * instance exists. The root here is a ConstraintLayout, and getRoot returns it with that type.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ActivityRegisterCreditCardBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view that bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView VisaMastercard;

  @NonNull
  public final Button ccRegisterButton;

  @NonNull
  public final EditText creditCardExpireEt;

  @NonNull
  public final EditText registerCardCvc;

  @NonNull
  public final EditText registerCardNumber;

  @NonNull
  public final LinearLayout registerCc;

  @NonNull
  public final LinearLayout registerCcProgress;

  @NonNull
  public final TextView registerCcStatusMessage;

  private ActivityRegisterCreditCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView VisaMastercard, @NonNull Button ccRegisterButton,
      @NonNull EditText creditCardExpireEt, @NonNull EditText registerCardCvc,
      @NonNull EditText registerCardNumber, @NonNull LinearLayout registerCc,
      @NonNull LinearLayout registerCcProgress, @NonNull TextView registerCcStatusMessage) {
    this.rootView = rootView;
    this.VisaMastercard = VisaMastercard;
    this.ccRegisterButton = ccRegisterButton;
    this.creditCardExpireEt = creditCardExpireEt;
    this.registerCardCvc = registerCardCvc;
    this.registerCardNumber = registerCardNumber;
    this.registerCc = registerCc;
    this.registerCcProgress = registerCcProgress;
    this.registerCcStatusMessage = registerCcStatusMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root receives no layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, and attaching is done with addView just below;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterCreditCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Eight lookups run in field order. If credit_card_expire_et is missing, VisaMastercard and
    // cc_register_button have already been found, id now equals R.id.credit_card_expire_et, and
    // the five later lookups are skipped.
    missingId: {
      id = R.id.VisaMastercard;
      ImageView VisaMastercard = ViewBindings.findChildViewById(rootView, id);
      if (VisaMastercard == null) {
        break missingId;
      }

      id = R.id.cc_register_button;
      // The declared type of the local decides the checked cast on the generic result, so a view
      // of another class under this id throws ClassCastException rather than breaking out.
      Button ccRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (ccRegisterButton == null) {
        break missingId;
      }

      id = R.id.credit_card_expire_et;
      EditText creditCardExpireEt = ViewBindings.findChildViewById(rootView, id);
      if (creditCardExpireEt == null) {
        break missingId;
      }

      id = R.id.registerCardCvc;
      EditText registerCardCvc = ViewBindings.findChildViewById(rootView, id);
      if (registerCardCvc == null) {
        break missingId;
      }

      id = R.id.registerCardNumber;
      EditText registerCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (registerCardNumber == null) {
        break missingId;
      }

      id = R.id.register_cc;
      LinearLayout registerCc = ViewBindings.findChildViewById(rootView, id);
      if (registerCc == null) {
        break missingId;
      }

      id = R.id.register_cc_progress;
      LinearLayout registerCcProgress = ViewBindings.findChildViewById(rootView, id);
      if (registerCcProgress == null) {
        break missingId;
      }

      id = R.id.register_cc_status_message;
      TextView registerCcStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (registerCcStatusMessage == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the root must also be a
      // ConstraintLayout or the cast throws.
      return new ActivityRegisterCreditCardBinding((ConstraintLayout) rootView, VisaMastercard,
          ccRegisterButton, creditCardExpireEt, registerCardCvc, registerCardNumber, registerCc,
          registerCcProgress, registerCcStatusMessage);
    }
    // Converts the id of the first missing view into its resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view is reported this way, and only the first missing view is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
