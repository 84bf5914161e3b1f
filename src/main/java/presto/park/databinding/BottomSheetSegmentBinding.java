/*
 * Binds the bottom_sheet_segment layout, a LinearLayout root that contains a ListView and a
 * ScrollView. bind resolves the two children and reuses the root as the bottomSheetSegment field,
 * then returns the holder. The first missing child id aborts with a NullPointerException that
 * names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import presto.park.R;

/**
 * Generated class for locking Views to variables.
 */
public final class BottomSheetSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView barcelonaSegmentList;

  @NonNull
  public final LinearLayout bottomSheetSegment;

  @NonNull
  public final ScrollView segmentScrollView;

  private BottomSheetSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView barcelonaSegmentList, @NonNull LinearLayout bottomSheetSegment,
      @NonNull ScrollView segmentScrollView) {
    this.rootView = rootView;
    this.barcelonaSegmentList = barcelonaSegmentList;
    this.bottomSheetSegment = bottomSheetSegment;
    this.segmentScrollView = segmentScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only so the root gets matching layout params. Attachment, if
    // requested, happens separately through addView.
    View root = inflater.inflate(R.layout.bottom_sheet_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSegmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If barcelona_segmentList is missing, segmentScrollView is never looked up, because the
      // break leaves the labelled block at once.
      id = R.id.barcelona_segmentList;
      ListView barcelonaSegmentList = ViewBindings.findChildViewById(rootView, id);
      if (barcelonaSegmentList == null) {
        break missingId;
      }

      // bottomSheetSegment is the root cast to LinearLayout, not a child lookup, so it is the same
      // object getRoot returns and its presence is never checked.
      LinearLayout bottomSheetSegment = (LinearLayout) rootView;

      id = R.id.segmentScrollView;
      ScrollView segmentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (segmentScrollView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at the earlier cast, before
      // this constructor runs.
      return new BottomSheetSegmentBinding((LinearLayout) rootView, barcelonaSegmentList,
          bottomSheetSegment, segmentScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
