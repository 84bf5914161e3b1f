/*
 * Binds the activity_tarif_chooser layout, a CoordinatorLayout root holding a Button, an
 * AppBarLayout, a TabLayout and a ViewPager. Both inflate overloads end in bind. bind looks the
 * four views up by id in order and throws a NullPointerException naming the first missing id. Only
 * a fully resolved set of views ever reaches the private constructor, and the fields are final and
 * public.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import presto.park.R;

public final class ActivityTarifChooserBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnChooseTarif;

  @NonNull
  public final AppBarLayout myAppbar;

  /**
   * tabDots and vpPager are held as separate references. This class does not link the TabLayout to
   * the ViewPager, so any such linking is left to the caller.
   */
  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final ViewPager vpPager;

  private ActivityTarifChooserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnChooseTarif, @NonNull AppBarLayout myAppbar, @NonNull TabLayout tabDots,
      @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.btnChooseTarif = btnChooseTarif;
    this.myAppbar = myAppbar;
    this.tabDots = tabDots;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTarifChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTarifChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tarif_chooser, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTarifChooserBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The four lookups run in declaration order. A layout lacking only vpPager passes three
      // checks and then breaks with id set to R.id.vpPager.
      id = R.id.btnChooseTarif;
      Button btnChooseTarif = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseTarif == null) {
        break missingId;
      }

      id = R.id.myAppbar;
      AppBarLayout myAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppbar == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.vpPager;
      ViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      return new ActivityTarifChooserBinding((CoordinatorLayout) rootView, btnChooseTarif, myAppbar,
          tabDots, vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
