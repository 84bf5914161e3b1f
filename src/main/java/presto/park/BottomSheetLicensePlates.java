/*
 * Shows the saved license plates in a bottom sheet and lets the user pick one or open the plate
 * editor. setupDialog parses the plate list from shared preferences and fills the list through an
 * adapter that also gets the currently chosen plate. A row click stores that row's plate under
 * "choosenLicensePlate" and writes it into the host activity's view, while the sheet button opens
 * the editor. prefs must already be set by onCreate when setupDialog runs, and the drag callback
 * can only be attached after the content view is in the dialog.
 */
package presto.park;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import presto.park.pojo.Car;
import presto.park.util.LicenseListArrayAdapter;
import presto.park.util.Util;

public class BottomSheetLicensePlates extends BottomSheetDialogFragment {

    /**
     * Replaced in setupDialog by the list parsed from the "LP" preference; the row click indexes
     * it by list position, so it must be the same list the adapter shows.
     */
    ArrayList<Car> licenseList = new ArrayList<Car>();
    BottomSheetBehavior bottomSheetBehavior;
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    ArrayAdapter<String> adapter;
    ListView lvMain;
    /**
     * Turns any drag straight back into the expanded state, so the sheet cannot be dragged down
     * and closed; bottomSheetBehavior is assigned in setupDialog just before this callback is
     * added.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING)
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    SharedPreferences prefs;
    Activity activity;

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    /**
     * The activity is held in a plain field and not saved with the fragment, so a fragment
     * recreated by the system has a null activity; the item click uses getActivity() instead.
     */
    static BottomSheetLicensePlates newInstance(Activity activity) {
        BottomSheetLicensePlates f = new BottomSheetLicensePlates();
        f.setActivity(activity);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment onCreate runs before setupDialog, which reads both "LP" and
        // "choosenLicensePlate" through this field.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_license, null);


        lvMain = contentView.findViewById(R.id.lv_licenseList);
        String lpString = prefs.getString("LP", null);
        licenseList = Util.getLicensePlatesFromPrefs(lpString);

        // The adapter gets the stored chosen plate, which is null until one has been picked, along
        // with the list.
        LicenseListArrayAdapter adapter = new LicenseListArrayAdapter(getContext(), licenseList,prefs.getString("choosenLicensePlate",null));
        adapter.notifyDataSetChanged();
        lvMain.setAdapter(adapter);


        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                SharedPreferences.Editor editor;
                editor = prefs.edit();
                editor.putString("choosenLicensePlate",licenseList.get(position).getLicensePlate());
                // commit writes synchronously, so the choice is stored before the sheet closes.
                editor.commit();
                // Screens with a chooseLicense text view take the plate here; where findViewById
                // returns null the setText throws, and the catch writes to the toolbar button
                // instead, casts the host to MinuteActivity and also passes it the plate.
                try {
                    TextView ChoosenLicense = getActivity().findViewById(R.id.chooseLicense);
                    ChoosenLicense.setText(licenseList.get(position).getLicensePlate());
                } catch (Exception ex) {
                    Button ChoosenLicense = getActivity().findViewById(R.id.chooseLicense_toolbar);
                    ChoosenLicense.setText(licenseList.get(position).getLicensePlate());
                    ((MinuteActivity)getActivity()).setLicensePlate(licenseList.get(position).getLicensePlate());
                }

                dismiss();
            }
        });


        contentView.findViewById(R.id.SheetStartBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i;
                i = new Intent(getContext(), LicensePlateEditActivity.class);
                // CLEAR_TOP removes activities above an existing LicensePlateEditActivity in the
                // task instead of stacking a second copy.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dismiss();
                startActivity(i);

            }

        });



        dialog.setContentView(contentView);

        // contentView only has a parent after setContentView, so this lookup must follow it; the
        // parent's layout params carry the bottom sheet behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if( behavior != null && behavior instanceof BottomSheetBehavior ) {
            bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }




    }


}
