/*
 * Binds the content_main layout: a root ConstraintLayout holding two LinearLayouts and two
 * TextViews, looked up by id and kept in final fields. The inflate overloads create the view tree
 * and pass it to bind; bind resolves the four children in a fixed order and stops at the first
 * absent one, throwing a NullPointerException whose message carries the resource name of that id.
 * Instances hold nothing but these view references.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ContentMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout startbonusview;

    @NonNull
    public final TextView startbonusviewtext;

    @NonNull
    public final TextView txCounter;

    @NonNull
    public final LinearLayout txListInfo;

    private ContentMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout startbonusview, @NonNull TextView startbonusviewtext,
            @NonNull TextView txCounter, @NonNull LinearLayout txListInfo) {
        this.rootView = rootView;
        this.startbonusview = startbonusview;
        this.startbonusviewtext = startbonusviewtext;
        this.txCounter = txCounter;
        this.txListInfo = txListInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching yields layout params from that parent; the
        // explicit addView then does the attaching, which needs a non-null parent.
        View root = inflater.inflate(R.layout.content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and the first failure wins: if both tx_counter and
        // tx_list_info are absent, only tx_counter is reported.
        missingId: {
            id = R.id.startbonusview;
            LinearLayout startbonusview = ViewBindings.findChildViewById(rootView, id);
            if (startbonusview == null) {
                break missingId;
            }

            id = R.id.startbonusviewtext;
            TextView startbonusviewtext = ViewBindings.findChildViewById(rootView, id);
            if (startbonusviewtext == null) {
                break missingId;
            }

            id = R.id.tx_counter;
            TextView txCounter = ViewBindings.findChildViewById(rootView, id);
            if (txCounter == null) {
                break missingId;
            }

            id = R.id.tx_list_info;
            LinearLayout txListInfo = ViewBindings.findChildViewById(rootView, id);
            if (txListInfo == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ContentMainBinding((ConstraintLayout) rootView, startbonusview,
                    startbonusviewtext, txCounter, txListInfo);
        }
        // getResourceName returns the full package:type/entry name, so the message shows the
        // layout id rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
