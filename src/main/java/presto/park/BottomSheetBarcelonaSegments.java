/*
 * Lists the parking segments of a zone in a bottom sheet and starts MinuteActivity for the one
 * tapped. onCreate decodes the segment list and zone data from the fragment arguments, which must
 * be present. setupDialog runs after it, binds those segments to a ListView and attaches a
 * callback to the sheet's behaviour. Tapping a row forwards the zone data plus that segment's ids,
 * name and description, then dismisses the sheet.
 */
package presto.park;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import presto.park.asynctasks.AsyncUtils;
import presto.park.pojo.NearConfigurationShort;
import presto.park.util.SegmentAdapter;

public class BottomSheetBarcelonaSegments extends BottomSheetDialogFragment {
    BottomSheetBehavior bottomSheetBehavior;
    List<NearConfigurationShort> segments;
    ListView lvMain;
    int min, max;
    String zoneCode, cityName="";
    String zoneName;
    boolean parkMethod, hasUserTarif, needsVignette;
    String aboType;
    double latitude;
    double longitude;
    /**
     * Set only through setActivity, which newInstance calls; it is separate from getActivity,
     * which is what the click handler uses.
     */
    Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any drag snaps the sheet back to expanded, so dragging never moves it toward collapsed or
     * hidden.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if(newState == BottomSheetBehavior.STATE_DRAGGING) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            };

    /**
     * Sets no arguments, so the caller must supply them with setArguments before onCreate reads
     * them.
     */
    static BottomSheetBarcelonaSegments newInstance(Activity activity) {
        BottomSheetBarcelonaSegments fragment = new BottomSheetBarcelonaSegments();
        fragment.setActivity(activity);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Segments arrive as one encoded string under "segments" and are decoded by
        // AsyncUtils.decodeSegmentList; with no arguments getArguments() is null and this line
        // throws.
        segments = AsyncUtils.decodeSegmentList(getArguments().getString("segments"));
        min = getArguments().getInt("min");
        max = getArguments().getInt("max");
        zoneCode = getArguments().getString("zonecode");
        parkMethod = getArguments().getBoolean("parkmethod");
        hasUserTarif = getArguments().getBoolean("usertarif");
        needsVignette = getArguments().getBoolean("needsvignette");
        cityName = getArguments().getString("cityName");
        zoneName = getArguments().getString("zoneName");
        // Bundle.getDouble and getInt give 0 for absent keys, so a location that was not passed
        // becomes 0.0, 0.0.
        latitude = getArguments().getDouble("latitude");
        longitude = getArguments().getDouble("longitude");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_segment, null);
        lvMain = contentView.findViewById(R.id.barcelona_segmentList);
        // Creating List Adapter.
        SegmentAdapter adapter = new SegmentAdapter(getContext(), segments);
        adapter.notifyDataSetChanged();
        lvMain.setAdapter(adapter);

        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The intent carries the zone settings unchanged, but the zone name is replaced by
                // the tapped segment's name. The segment, configuration, zone type and city ids
                // and the segment's description are added.
                Intent intent = new Intent(getActivity(),
                        MinuteActivity.class);
                intent.putExtra("min", min);
                intent.putExtra("max", max);
                intent.putExtra("zonecode", zoneCode);
                intent.putExtra("parkmethod", parkMethod);
                intent.putExtra("usertarif", hasUserTarif);
                intent.putExtra("needsvignette", needsVignette);
                intent.putExtra("cityName", cityName);
                intent.putExtra("zoneName", segments.get(position).getSegmentName());
                try {
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                } catch (Exception e) {
                }
                intent.putExtra("segmentId", segments.get(position).getSegmentId());
                intent.putExtra("configId", segments.get(position).getConfigurationId());
                intent.putExtra("zoneTypeId", segments.get(position).getZoneTypeId());
                intent.putExtra("cityId", segments.get(position).getCityId());
                intent.putExtra("barcelonaZoneInfo", segments.get(position).getDescription());

                // CLEAR_TOP brings an existing MinuteActivity forward and removes the activities
                // above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Dismissed after starting, so the sheet is gone when the user returns from
                // MinuteActivity.
                dismiss();
            }
        });
        dialog.setContentView(contentView);
        // The inflated view's parent is the sheet container inside a CoordinatorLayout. Its
        // behaviour is kept only when it is a BottomSheetBehavior, and only then is the drag
        // callback attached.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

}
