/*
 * Holds the twelve required views of the mobile-phone-bill layout, keyed to their ids: the number
 * and TAN inputs, a checkbox with its text and link, logos, the resend image and the enclosing
 * containers. Inflate produces the layout's root and hands it to bind. Bind resolves every child
 * in a fixed order and builds the binding only if none is missing. The resulting fields are final,
 * so a binding always refers to the views of the one layout it was created from.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ContentAddMobilephoneBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every child field here, assigned once in the constructor and non-null for any binding
   * that bind returns.
   */
  @NonNull
  public final Button MobilePhoneAbsenden;

  @NonNull
  public final TextView handyrechnungacceptagb;

  @NonNull
  public final CheckBox handyrechnungchkAgb;

  @NonNull
  public final RelativeLayout handyrechnungchkAgbView;

  @NonNull
  public final TextView handyrechnunglink;

  @NonNull
  public final LinearLayout mobilePhoneForm;

  @NonNull
  public final ImageView mobilePhoneLogos;

  @NonNull
  public final EditText mobilePhoneNumber;

  @NonNull
  public final EditText mobilePhoneTan;

  @NonNull
  public final TextView mobilePhoneTanSent;

  @NonNull
  public final ImageView resendTanBtn;

  @NonNull
  public final LinearLayout tanview;

  /**
   * Only bind calls this, and only after every argument has passed its null check, so no field can
   * be null.
   */
  private ContentAddMobilephoneBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button MobilePhoneAbsenden, @NonNull TextView handyrechnungacceptagb,
      @NonNull CheckBox handyrechnungchkAgb, @NonNull RelativeLayout handyrechnungchkAgbView,
      @NonNull TextView handyrechnunglink, @NonNull LinearLayout mobilePhoneForm,
      @NonNull ImageView mobilePhoneLogos, @NonNull EditText mobilePhoneNumber,
      @NonNull EditText mobilePhoneTan, @NonNull TextView mobilePhoneTanSent,
      @NonNull ImageView resendTanBtn, @NonNull LinearLayout tanview) {
    this.rootView = rootView;
    this.MobilePhoneAbsenden = MobilePhoneAbsenden;
    this.handyrechnungacceptagb = handyrechnungacceptagb;
    this.handyrechnungchkAgb = handyrechnungchkAgb;
    this.handyrechnungchkAgbView = handyrechnungchkAgbView;
    this.handyrechnunglink = handyrechnunglink;
    this.mobilePhoneForm = mobilePhoneForm;
    this.mobilePhoneLogos = mobilePhoneLogos;
    this.mobilePhoneNumber = mobilePhoneNumber;
    this.mobilePhoneTan = mobilePhoneTan;
    this.mobilePhoneTanSent = mobilePhoneTanSent;
    this.resendTanBtn = resendTanBtn;
    this.tanview = tanview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAddMobilephoneBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAddMobilephoneBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root to parent only when asked. A true attach flag
    // therefore requires a non-null parent, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.content_add_mobilephone_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAddMobilephoneBillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order listed, and the first null one breaks out with id still holding
    // that view's id. Example: if all views up to mobile_phone_number are found but
    // mobile_phone_tan is absent, id is R.id.mobile_phone_tan and the later lookups never run.
    missingId: {
      // The id is spelled MobilePhone_Absenden while the field is MobilePhoneAbsenden, so searches
      // for one spelling will not find the other.
      id = R.id.MobilePhone_Absenden;
      Button MobilePhoneAbsenden = ViewBindings.findChildViewById(rootView, id);
      if (MobilePhoneAbsenden == null) {
        break missingId;
      }

      id = R.id.handyrechnungacceptagb;
      TextView handyrechnungacceptagb = ViewBindings.findChildViewById(rootView, id);
      if (handyrechnungacceptagb == null) {
        break missingId;
      }

      id = R.id.handyrechnungchkAgb;
      CheckBox handyrechnungchkAgb = ViewBindings.findChildViewById(rootView, id);
      if (handyrechnungchkAgb == null) {
        break missingId;
      }

      id = R.id.handyrechnungchkAgbView;
      RelativeLayout handyrechnungchkAgbView = ViewBindings.findChildViewById(rootView, id);
      if (handyrechnungchkAgbView == null) {
        break missingId;
      }

      id = R.id.handyrechnunglink;
      TextView handyrechnunglink = ViewBindings.findChildViewById(rootView, id);
      if (handyrechnunglink == null) {
        break missingId;
      }

      // Lookup ids use underscores while field names are camel case (mobile_phone_form becomes
      // mobilePhoneForm). A renamed id changes which view this step looks for.
      id = R.id.mobile_phone_form;
      LinearLayout mobilePhoneForm = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhoneForm == null) {
        break missingId;
      }

      id = R.id.mobilePhoneLogos;
      ImageView mobilePhoneLogos = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhoneLogos == null) {
        break missingId;
      }

      id = R.id.mobile_phone_number;
      EditText mobilePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhoneNumber == null) {
        break missingId;
      }

      id = R.id.mobile_phone_tan;
      EditText mobilePhoneTan = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhoneTan == null) {
        break missingId;
      }

      id = R.id.mobilePhoneTanSent;
      TextView mobilePhoneTanSent = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhoneTanSent == null) {
        break missingId;
      }

      id = R.id.resendTanBtn;
      ImageView resendTanBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendTanBtn == null) {
        break missingId;
      }

      id = R.id.tanview;
      LinearLayout tanview = ViewBindings.findChildViewById(rootView, id);
      if (tanview == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root cast throws ClassCastException for
      // any layout whose root is not a ConstraintLayout.
      return new ContentAddMobilephoneBillBinding((ConstraintLayout) rootView, MobilePhoneAbsenden,
          handyrechnungacceptagb, handyrechnungchkAgb, handyrechnungchkAgbView, handyrechnunglink,
          mobilePhoneForm, mobilePhoneLogos, mobilePhoneNumber, mobilePhoneTan, mobilePhoneTanSent,
          resendTanBtn, tanview);
    }
    // Resolves the remaining id to its resource name so the exception text says exactly which view
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
