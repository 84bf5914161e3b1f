/*
 * Wraps the content_payment_method layout, which exposes no child views, so the binding holds only
 * the root ConstraintLayout. The inflate overloads create that root and pass it to bind, which
 * checks it for null and casts it.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import presto.park.R;

public final class ContentPaymentMethodBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ContentPaymentMethodBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so layout params come from parent; addView below attaches
        // only when requested and requires a non-null parent.
        View root = inflater.inflate(R.layout.content_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentPaymentMethodBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookups are needed; a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new ContentPaymentMethodBinding((ConstraintLayout) rootView);
    }
}
