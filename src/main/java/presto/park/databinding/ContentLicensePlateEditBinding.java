/*
 * Wraps the content_license_plate_edit layout and exposes its root ConstraintLayout and two
 * EditText fields, editLpDescription and editLpLicenseplate. Callers either inflate the layout
 * through one of the inflate overloads, which hand the new view tree to bind, or pass an already
 * inflated view straight to bind. bind looks up each required child by id and builds the instance
 * only when both are present; otherwise it throws, naming the missing id.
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

public final class ContentLicensePlateEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText editLpDescription;

    @NonNull
    public final EditText editLpLicenseplate;

    private ContentLicensePlateEditBinding(@NonNull ConstraintLayout rootView,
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
    public static ContentLicensePlateEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentLicensePlateEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params suited to it; attaching is done
        // by hand below, so attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.content_license_plate_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentLicensePlateEditBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id pointing at the view that was
        // not found and the error message can name it.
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

            return new ContentLicensePlateEditBinding((ConstraintLayout) rootView,
                    editLpDescription, editLpLicenseplate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
