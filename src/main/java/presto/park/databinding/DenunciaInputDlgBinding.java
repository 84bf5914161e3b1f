/*
 * Binds the denuncia_input_dlg layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, holding an EditText and a TextView. inflate builds the tree and hands it to
 * bind, which looks up the two children by id and builds the binding; the first missing child ends
 * binding with a NullPointerException naming its id. The layoutRoot field and getRoot both return
 * the same LinearLayout instance.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class DenunciaInputDlgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editTextDialogUserInput;

    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final TextView textView1;

    private DenunciaInputDlgBinding(@NonNull LinearLayout rootView,
            @NonNull EditText editTextDialogUserInput, @NonNull LinearLayout layoutRoot,
            @NonNull TextView textView1) {
        this.rootView = rootView;
        this.editTextDialogUserInput = editTextDialogUserInput;
        this.layoutRoot = layoutRoot;
        this.textView1 = textView1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DenunciaInputDlgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DenunciaInputDlgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params only; addView attaches afterward when asked,
        // needing a non-null parent.
        View root = inflater.inflate(R.layout.denuncia_input_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DenunciaInputDlgBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.editTextDialogUserInput;
            EditText editTextDialogUserInput = ViewBindings.findChildViewById(rootView, id);
            if (editTextDialogUserInput == null) {
                break missingId;
            }

            // The layout root is the inflated view itself
            LinearLayout layoutRoot = (LinearLayout) rootView;

            // layoutRoot needs no search, so only the two findChildViewById calls can trigger the
            // break; if textView1 is absent the message names textView1.
            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException at the layoutRoot cast,
            // but only once editTextDialogUserInput has been found.
            return new DenunciaInputDlgBinding((LinearLayout) rootView, editTextDialogUserInput,
                    layoutRoot, textView1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
