/*
 * Binds the content_my_settings layout, whose root ConstraintLayout holds four Switch controls,
 * four TextViews and one LinearLayout, each stored in a public final field for callers to read or
 * attach listeners to. Construction goes through inflate, which builds the tree and delegates to
 * bind, or through bind on an already inflated view. bind resolves the nine children one after
 * another; an instance exists only when every one was found, so a caller holding a binding can use
 * all fields without null checks.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class ContentMySettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView click;

    @NonNull
    public final Switch denunciaSwitch;

    @NonNull
    public final LinearLayout denunciaView;

    @NonNull
    public final Switch invoiceSwitch;

    @NonNull
    public final Switch pushSwitch;

    @NonNull
    public final TextView settingsdenunciacost;

    @NonNull
    public final TextView settingsinvoicecost;

    @NonNull
    public final Switch uberzahlSwitch;

    @NonNull
    public final TextView uberzahlclick;

    private ContentMySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView click,
            @NonNull Switch denunciaSwitch, @NonNull LinearLayout denunciaView,
            @NonNull Switch invoiceSwitch, @NonNull Switch pushSwitch,
            @NonNull TextView settingsdenunciacost, @NonNull TextView settingsinvoicecost,
            @NonNull Switch uberzahlSwitch, @NonNull TextView uberzahlclick) {
        this.rootView = rootView;
        this.click = click;
        this.denunciaSwitch = denunciaSwitch;
        this.denunciaView = denunciaView;
        this.invoiceSwitch = invoiceSwitch;
        this.pushSwitch = pushSwitch;
        this.settingsdenunciacost = settingsdenunciacost;
        this.settingsinvoicecost = settingsinvoicecost;
        this.uberzahlSwitch = uberzahlSwitch;
        this.uberzahlclick = uberzahlclick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching gives the root parent-appropriate layout params;
        // attachment happens in the next step only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.content_my_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMySettingsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is the single exit for every failed lookup: id is reassigned before
        // each search, so after a break it holds the id that came back null, for example
        // uberzahlclick if all the others were found.
        missingId: {
            id = R.id.click;
            TextView click = ViewBindings.findChildViewById(rootView, id);
            if (click == null) {
                break missingId;
            }

            id = R.id.denunciaSwitch;
            // findChildViewById returns its result typed to the assigned variable, so a view with
            // this id that is not a Switch throws ClassCastException rather than reaching the null
            // check.
            Switch denunciaSwitch = ViewBindings.findChildViewById(rootView, id);
            if (denunciaSwitch == null) {
                break missingId;
            }

            id = R.id.denunciaView;
            LinearLayout denunciaView = ViewBindings.findChildViewById(rootView, id);
            if (denunciaView == null) {
                break missingId;
            }

            id = R.id.invoiceSwitch;
            Switch invoiceSwitch = ViewBindings.findChildViewById(rootView, id);
            if (invoiceSwitch == null) {
                break missingId;
            }

            id = R.id.pushSwitch;
            Switch pushSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pushSwitch == null) {
                break missingId;
            }

            id = R.id.settingsdenunciacost;
            TextView settingsdenunciacost = ViewBindings.findChildViewById(rootView, id);
            if (settingsdenunciacost == null) {
                break missingId;
            }

            id = R.id.settingsinvoicecost;
            TextView settingsinvoicecost = ViewBindings.findChildViewById(rootView, id);
            if (settingsinvoicecost == null) {
                break missingId;
            }

            id = R.id.uberzahlSwitch;
            Switch uberzahlSwitch = ViewBindings.findChildViewById(rootView, id);
            if (uberzahlSwitch == null) {
                break missingId;
            }

            id = R.id.uberzahlclick;
            TextView uberzahlclick = ViewBindings.findChildViewById(rootView, id);
            if (uberzahlclick == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; swapping same-typed neighbours
            // such as settingsdenunciacost and settingsinvoicecost would still compile but bind
            // the wrong views.
            return new ContentMySettingsBinding((ConstraintLayout) rootView, click, denunciaSwitch,
                    denunciaView, invoiceSwitch, pushSwitch, settingsdenunciacost,
                    settingsinvoicecost, uberzahlSwitch, uberzahlclick);
        }
        // Reached only through a break; turns the numeric id into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
