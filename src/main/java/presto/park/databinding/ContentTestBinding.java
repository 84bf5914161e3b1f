/*
 * Wraps the content_test layout, whose root ConstraintLayout holds two EditText views with the
 * same ids and field names as in ContentLicensePlateEditBinding. inflate creates the view tree and
 * forwards it to bind, which resolves editLp_description then editLp_licenseplate and builds the
 * binding only when both are found; the first missing one ends binding with a NullPointerException
 * naming its id.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ContentTestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText editLpDescription;

    @NonNull
    public final EditText editLpLicenseplate;

    private ContentTestBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText editLpDescription, @NonNull EditText editLpLicenseplate) {
        this.rootView = rootView;
        this.editLpDescription = editLpDescription;
        this.editLpLicenseplate = editLpLicenseplate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params here; attachToParent true adds the view afterward
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.content_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentTestBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, on break, it identifies the view that was not
        // found.
        missingId: {
            id = R.id.editLp_description;
            EditText editLpDescription = ViewBindings.findChildViewById(rootView, id);
            if (editLpDescription == null) {
                break missingId;
            }

            id = R.id.editLp_licenseplate;
            EditText editLpLicenseplate = ViewBindings.findChildViewById(rootView, id);
            if (editLpLicenseplate == null) {
                break missingId;
            }

            // Casting assumes a ConstraintLayout root; other root types throw ClassCastException.
            return new ContentTestBinding((ConstraintLayout) rootView, editLpDescription,
                    editLpLicenseplate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
