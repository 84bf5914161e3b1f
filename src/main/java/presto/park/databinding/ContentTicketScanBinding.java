/*
 * Wraps the content_ticket_scan layout as a binding that holds only its root ConstraintLayout,
 * since no child views are bound. The inflate overloads build the tree and hand it to bind, which
 * rejects null and casts the root.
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

public final class ContentTicketScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ContentTicketScanBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentTicketScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentTicketScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, but attaching is left to the explicit addView, which
        // throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.content_ticket_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentTicketScanBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new ContentTicketScanBinding((ConstraintLayout) rootView);
    }
}
