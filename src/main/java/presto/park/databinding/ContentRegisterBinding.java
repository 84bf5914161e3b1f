/*
 * Binds the content_register layout: a root ConstraintLayout with fifteen child views, among them
 * seven EditText inputs, a CheckBox, a Button, an ImageView, a ScrollView named registerForm and a
 * LinearLayout named registerStatus with its message TextView. Instances come from inflate, which
 * builds the tree and calls bind, or from bind on an existing view. bind resolves the children in
 * the order the fields are declared and creates the binding only if every one is present, so every
 * public field is non-null afterward; a single absent view aborts the whole binding with an
 * exception naming its id.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ContentRegisterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Named after its id VisaMastercard with the leading capital kept, unlike the other fields.
     */
    @NonNull
    public final ImageView VisaMastercard;

    @NonNull
    public final TextView acceptagb;

    @NonNull
    public final Button btnRegister;

    @NonNull
    public final CheckBox chkAgb;

    @NonNull
    public final EditText creditCardExpireEt;

    @NonNull
    public final TextView link;

    @NonNull
    public final EditText registerCardCvc;

    @NonNull
    public final EditText registerCardNumber;

    @NonNull
    public final EditText registerEmail;

    @NonNull
    public final EditText registerFirstName;

    @NonNull
    public final ScrollView registerForm;

    @NonNull
    public final EditText registerLastName;

    @NonNull
    public final EditText registerMobile;

    @NonNull
    public final LinearLayout registerStatus;

    @NonNull
    public final TextView registerStatusMessage;

    private ContentRegisterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView VisaMastercard, @NonNull TextView acceptagb,
            @NonNull Button btnRegister, @NonNull CheckBox chkAgb,
            @NonNull EditText creditCardExpireEt, @NonNull TextView link,
            @NonNull EditText registerCardCvc, @NonNull EditText registerCardNumber,
            @NonNull EditText registerEmail, @NonNull EditText registerFirstName,
            @NonNull ScrollView registerForm, @NonNull EditText registerLastName,
            @NonNull EditText registerMobile, @NonNull LinearLayout registerStatus,
            @NonNull TextView registerStatusMessage) {
        // Stores the views exactly as bind found them; nothing here validates or copies them, so
        // the fields refer to the same objects as the live view tree.
        this.rootView = rootView;
        this.VisaMastercard = VisaMastercard;
        this.acceptagb = acceptagb;
        this.btnRegister = btnRegister;
        this.chkAgb = chkAgb;
        this.creditCardExpireEt = creditCardExpireEt;
        this.link = link;
        this.registerCardCvc = registerCardCvc;
        this.registerCardNumber = registerCardNumber;
        this.registerEmail = registerEmail;
        this.registerFirstName = registerFirstName;
        this.registerForm = registerForm;
        this.registerLastName = registerLastName;
        this.registerMobile = registerMobile;
        this.registerStatus = registerStatus;
        this.registerStatusMessage = registerStatusMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; addView below attaches the root
        // when asked, and with attachToParent true a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.content_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentRegisterBinding bind(@NonNull View rootView) {
        int id;
        // Fifteen lookups share one failure exit: each assigns id before searching, so a break
        // leaves id at the failing view; with registerEmail absent, the error names that id and
        // the later views are never searched.
        missingId: {
            id = R.id.VisaMastercard;
            // findChildViewById searches beneath rootView for the id and returns null when nothing
            // matches, which triggers the break.
            ImageView VisaMastercard = ViewBindings.findChildViewById(rootView, id);
            if (VisaMastercard == null) {
                break missingId;
            }

            id = R.id.acceptagb;
            TextView acceptagb = ViewBindings.findChildViewById(rootView, id);
            if (acceptagb == null) {
                break missingId;
            }

            id = R.id.btnRegister;
            Button btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.chkAgb;
            CheckBox chkAgb = ViewBindings.findChildViewById(rootView, id);
            if (chkAgb == null) {
                break missingId;
            }

            // Field names follow the ids with underscores turned into camel case, so
            // credit_card_expire_et becomes creditCardExpireEt; the lookup uses the id, not the
            // field name.
            id = R.id.credit_card_expire_et;
            EditText creditCardExpireEt = ViewBindings.findChildViewById(rootView, id);
            if (creditCardExpireEt == null) {
                break missingId;
            }

            id = R.id.link;
            TextView link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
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

            id = R.id.registerEmail;
            EditText registerEmail = ViewBindings.findChildViewById(rootView, id);
            if (registerEmail == null) {
                break missingId;
            }

            id = R.id.registerFirstName;
            EditText registerFirstName = ViewBindings.findChildViewById(rootView, id);
            if (registerFirstName == null) {
                break missingId;
            }

            // register_form is expected to be a ScrollView; if the id is on a view of another
            // class, the typed assignment throws ClassCastException instead of breaking out.
            id = R.id.register_form;
            ScrollView registerForm = ViewBindings.findChildViewById(rootView, id);
            if (registerForm == null) {
                break missingId;
            }

            id = R.id.registerLastName;
            EditText registerLastName = ViewBindings.findChildViewById(rootView, id);
            if (registerLastName == null) {
                break missingId;
            }

            id = R.id.registerMobile;
            EditText registerMobile = ViewBindings.findChildViewById(rootView, id);
            if (registerMobile == null) {
                break missingId;
            }

            id = R.id.register_status;
            LinearLayout registerStatus = ViewBindings.findChildViewById(rootView, id);
            if (registerStatus == null) {
                break missingId;
            }

            id = R.id.register_status_message;
            TextView registerStatusMessage = ViewBindings.findChildViewById(rootView, id);
            if (registerStatusMessage == null) {
                break missingId;
            }

            // Arguments must match the constructor's parameter order; most are EditText, so a
            // transposition would compile and silently bind the wrong input, for example
            // registerFirstName in place of registerLastName.
            return new ContentRegisterBinding((ConstraintLayout) rootView, VisaMastercard,
                    acceptagb, btnRegister, chkAgb, creditCardExpireEt, link, registerCardCvc,
                    registerCardNumber, registerEmail, registerFirstName, registerForm,
                    registerLastName, registerMobile, registerStatus, registerStatusMessage);
        }
        // Only reached via break; getResourceName gives the package:type/entry form of id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
