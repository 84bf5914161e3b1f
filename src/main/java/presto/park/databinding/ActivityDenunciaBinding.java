/*
 * Binds the activity_denuncia layout, rooted at a CoordinatorLayout, to a ScrollView, a ListView,
 * the app bar and a LinearLayout. Both inflate overloads end in bind, which fetches the four views
 * in a fixed order and either returns a fully populated object or throws naming the first absent
 * view. The fields are final and set once in the private constructor, so a binding keeps pointing
 * at the same views for its whole lifetime.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import presto.park.R;

/**
 * Represents activity_denuncia xml layout file
 */
public final class ActivityDenunciaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ScrollView denunciasView;

  @NonNull
  public final ListView lvDenunciaList;

  @NonNull
  public final AppBarLayout myAppbar;

  @NonNull
  public final LinearLayout noDenuncias;

  private ActivityDenunciaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ScrollView denunciasView, @NonNull ListView lvDenunciaList,
      @NonNull AppBarLayout myAppbar, @NonNull LinearLayout noDenuncias) {
    this.rootView = rootView;
    this.denunciasView = denunciasView;
    this.lvDenunciaList = lvDenunciaList;
    this.myAppbar = myAppbar;
    this.noDenuncias = noDenuncias;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDenunciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDenunciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so parent contributes only layout
    // parameters. The addView below attaches instead and fails if parent is null.
    View root = inflater.inflate(R.layout.activity_denuncia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDenunciaBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.denunciasView;
      ScrollView denunciasView = ViewBindings.findChildViewById(rootView, id);
      if (denunciasView == null) {
        break missingId;
      }

      // The ID lv_denuncia_List maps to the field lvDenunciaList; the lookup must use the XML form
      // of the name.
      id = R.id.lv_denuncia_List;
      ListView lvDenunciaList = ViewBindings.findChildViewById(rootView, id);
      if (lvDenunciaList == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.no_denuncias;
      LinearLayout noDenuncias = ViewBindings.findChildViewById(rootView, id);
      if (noDenuncias == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded. The root cast throws ClassCastException if
      // bind is given a view of any other type.
      return new ActivityDenunciaBinding((CoordinatorLayout) rootView, denunciasView,
          lvDenunciaList, myAppbar, noDenuncias);
    }
    // id still holds the ID of the failed lookup, so getResourceName yields that view's full name.
    // For example, it ends in id/no_denuncias when that view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
