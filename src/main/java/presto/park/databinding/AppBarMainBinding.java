/*
 * Wraps the inflated app_bar_main layout, whose root is a CoordinatorLayout, and holds direct
 * references to its app bar, toolbar, license button and four floating action buttons. Both
 * inflate overloads end in bind, which resolves each required child once and passes them to the
 * private constructor. If any of the seven ids is absent, bind throws rather than return a partly
 * filled binding, so every public field is non-null once an instance exists.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import presto.park.R;

/**
 * Generated class for locking Views to variables.
 */
public final class AppBarMainBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns it typed as the
   * CoordinatorLayout rather than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final Button chooseLicense;

  @NonNull
  public final FloatingActionButton chooseZone;

  @NonNull
  public final FloatingActionButton closeMainBottomSheet;

  @NonNull
  public final FloatingActionButton refreshPosition;

  @NonNull
  public final FloatingActionButton scanTicket;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that only bind can create instances, and only after it has confirmed that every
   * argument was found.
   */
  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull Button chooseLicense,
      @NonNull FloatingActionButton chooseZone, @NonNull FloatingActionButton closeMainBottomSheet,
      @NonNull FloatingActionButton refreshPosition, @NonNull FloatingActionButton scanTicket,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.chooseLicense = chooseLicense;
    this.chooseZone = chooseZone;
    this.closeMainBottomSheet = closeMainBottomSheet;
    this.refreshPosition = refreshPosition;
    this.scanTicket = scanTicket;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the view passed to bind is the
    // layout root itself and not the parent. A null parent with attachToParent true fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first missing view in this
    // order. If chooseZone and toolbar were both absent, chooseZone is the one reported.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.chooseLicense;
      Button chooseLicense = ViewBindings.findChildViewById(rootView, id);
      if (chooseLicense == null) {
        break missingId;
      }

      id = R.id.chooseZone;
      FloatingActionButton chooseZone = ViewBindings.findChildViewById(rootView, id);
      if (chooseZone == null) {
        break missingId;
      }

      id = R.id.closeMainBottomSheet;
      FloatingActionButton closeMainBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (closeMainBottomSheet == null) {
        break missingId;
      }

      id = R.id.refreshPosition;
      FloatingActionButton refreshPosition = ViewBindings.findChildViewById(rootView, id);
      if (refreshPosition == null) {
        break missingId;
      }

      id = R.id.scanTicket;
      FloatingActionButton scanTicket = ViewBindings.findChildViewById(rootView, id);
      if (scanTicket == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, for example
      // when bind is handed another layout's root.
      return new AppBarMainBinding((CoordinatorLayout) rootView, appbarLayout, chooseLicense,
          chooseZone, closeMainBottomSheet, refreshPosition, scanTicket, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
