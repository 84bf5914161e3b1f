/*
 * Binds the content_account_tarif_chooser layout: a ConstraintLayout root holding a
 * RelativeLayout, a TabLayout and a ViewPager. bind resolves the three children in that order and
 * builds the holder. The first missing id stops the search and is reported by resource name in a
 * NullPointerException.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import presto.park.R;

/**
 * Generated class for locking Views to variables.
 */
public final class ContentAccountTarifChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout chooseTarifRootView;

  @NonNull
  public final TabLayout tabDots;

  /**
   * vpPager and tabDots are held as separate references, and this class sets up no link between
   * the pager and the tabs.
   */
  @NonNull
  public final ViewPager vpPager;

  private ContentAccountTarifChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout chooseTarifRootView, @NonNull TabLayout tabDots,
      @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.chooseTarifRootView = chooseTarifRootView;
    this.tabDots = tabDots;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAccountTarifChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAccountTarifChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; addView then attaches it when requested, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.content_account_tarif_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAccountTarifChooserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // choose_tarif_root_view is a child found below the ConstraintLayout, not the root itself.
      // Unlike the bottom sheets' root fields, it is looked up and checked.
      id = R.id.choose_tarif_root_view;
      RelativeLayout chooseTarifRootView = ViewBindings.findChildViewById(rootView, id);
      if (chooseTarifRootView == null) {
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

      // The cast to ConstraintLayout happens only after all three children are found, so a missing
      // child is reported before a wrong root type.
      return new ContentAccountTarifChooserBinding((ConstraintLayout) rootView,
          chooseTarifRootView, tabDots, vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
