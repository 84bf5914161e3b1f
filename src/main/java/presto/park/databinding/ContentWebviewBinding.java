/*
 * Binds the content_webview layout: a root ConstraintLayout and one WebView field. inflate builds
 * the tree and calls bind, which looks up the InvoiceWebView id and either returns a binding
 * holding that view or throws a NullPointerException carrying the id's resource name.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ContentWebviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebView InvoiceWebView;

    private ContentWebviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull WebView InvoiceWebView) {
        this.rootView = rootView;
        this.InvoiceWebView = InvoiceWebView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; addView attaches when asked and requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.content_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentWebviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.InvoiceWebView;
            // The result is assigned as a WebView, so a view with this id of another class throws
            // ClassCastException before the null check.
            WebView InvoiceWebView = ViewBindings.findChildViewById(rootView, id);
            if (InvoiceWebView == null) {
                break missingId;
            }

            return new ContentWebviewBinding((ConstraintLayout) rootView, InvoiceWebView);
        }
        // Reached only when the WebView lookup returned null, so id is InvoiceWebView here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
