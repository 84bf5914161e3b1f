/*
 * Binds the credit-card loading layout into typed fields: a CoordinatorLayout holding an image, an
 * amount container, an amount EditText, a floating action button and a WebView. Both inflate
 * methods end in bind, which looks up the five children in order and either returns a binding with
 * all of them or throws naming the first missing ID.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import presto.park.R;

public final class ActivityLoadCreditCardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView VisaMastercard;

  @NonNull
  public final LinearLayout amountView;

  @NonNull
  public final FloatingActionButton fabLoadAccoutCc;

  @NonNull
  public final EditText loadAmount;

  @NonNull
  public final WebView loadWebView;

  /**
   * Private; instances come only from bind, after all five views have been found.
   */
  private ActivityLoadCreditCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView VisaMastercard, @NonNull LinearLayout amountView,
      @NonNull FloatingActionButton fabLoadAccoutCc, @NonNull EditText loadAmount,
      @NonNull WebView loadWebView) {
    this.rootView = rootView;
    this.VisaMastercard = VisaMastercard;
    this.amountView = amountView;
    this.fabLoadAccoutCc = fabLoadAccoutCc;
    this.loadAmount = loadAmount;
    this.loadWebView = loadWebView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds getRoot to the view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the root rather than parent; addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_load_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadCreditCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // This order decides which ID is reported when more than one view is missing: the image is
      // checked first and the WebView last.
      id = R.id.VisaMastercard;
      ImageView VisaMastercard = ViewBindings.findChildViewById(rootView, id);
      if (VisaMastercard == null) {
        break missingId;
      }

      id = R.id.amountView;
      LinearLayout amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      // Resource ID fab_load_accout_cc maps to the field fabLoadAccoutCc, with underscores turned
      // into camel case.
      id = R.id.fab_load_accout_cc;
      FloatingActionButton fabLoadAccoutCc = ViewBindings.findChildViewById(rootView, id);
      if (fabLoadAccoutCc == null) {
        break missingId;
      }

      id = R.id.loadAmount;
      EditText loadAmount = ViewBindings.findChildViewById(rootView, id);
      if (loadAmount == null) {
        break missingId;
      }

      id = R.id.loadWebView;
      WebView loadWebView = ViewBindings.findChildViewById(rootView, id);
      if (loadWebView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or the cast throws ClassCastException.
      return new ActivityLoadCreditCardBinding((CoordinatorLayout) rootView, VisaMastercard,
          amountView, fabLoadAccoutCc, loadAmount, loadWebView);
    }
    // id still holds the ID of the lookup that returned null; for example, a layout without
    // loadWebView yields a message naming R.id.loadWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
