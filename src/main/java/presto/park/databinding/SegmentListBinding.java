/*
 * Gives typed access to the two text views of the segment_list layout and to its RelativeLayout
 * root, which bind exposes a second time as segmentWrapper. Inflation and binding are split, so a
 * view tree built elsewhere can also be passed straight to bind. Either way, a binding exists only
 * if both text views were found.
 */
package presto.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

public final class SegmentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView barcelonasegmentInfo;

  @NonNull
  public final TextView barcelonasegmentName;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout segmentWrapper;

  private SegmentListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView barcelonasegmentInfo, @NonNull TextView barcelonasegmentName,
      @NonNull RelativeLayout segmentWrapper) {
    this.rootView = rootView;
    this.barcelonasegmentInfo = barcelonasegmentInfo;
    this.barcelonasegmentName = barcelonasegmentName;
    this.segmentWrapper = segmentWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the root comes back rather than the parent. The
    // parent still supplies layout params, and addView below does the attaching, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.segment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.barcelonasegmentInfo;
      TextView barcelonasegmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (barcelonasegmentInfo == null) {
        break missingId;
      }

      id = R.id.barcelonasegmentName;
      TextView barcelonasegmentName = ViewBindings.findChildViewById(rootView, id);
      if (barcelonasegmentName == null) {
        break missingId;
      }

      // Cast only, with no lookup, and both text views already exist at this point. A root of the
      // wrong type therefore throws ClassCastException, not the missing-view error.
      RelativeLayout segmentWrapper = (RelativeLayout) rootView;

      return new SegmentListBinding((RelativeLayout) rootView, barcelonasegmentInfo,
          barcelonasegmentName, segmentWrapper);
    }
    // If barcelonasegmentInfo is missing, id still equals R.id.barcelonasegmentInfo here, and the
    // name view is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
