/*
 * Shows a bottom sheet with a parking zone's price, up to four info lines from the fragment
 * arguments, and a start button that routes the user onward. onCreate reads the arguments and the
 * stored account. setupDialog fills the sheet and wires the button and the sheet callback. The
 * click handler picks the next screen from the stored plate, the account and whether a tariff list
 * was passed. isShowing is shared by show, onResume and onDismiss so the same instance is not
 * shown twice.
 */
package presto.park.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicBoolean;

import presto.park.LicensePlateEditActivity;
import presto.park.LoginActivity;
import presto.park.MinuteActivity;
import presto.park.R;
import presto.park.TarifActivity;
import presto.park.pojo.Account;

public class BottomSheetZoneInfoOrig extends BottomSheetDialogFragment {

    /**
     * Filled in onCreate from the argument keys infos, zonename, cityname and price; zoneInfos
     * must be non-null because setupDialog splits it.
     */
    String zoneInfos;
    String zoneName;
    String cityName;
    String zonePrice;
    BottomSheetBehavior bottomSheetBehavior;
    SharedPreferences prefs;
    Bundle mArgs;
    Account account;
    Gson gson = new Gson();

    /**
     * Set true by show and onResume and false by onDismiss; while true, show returns without
     * showing again.
     */
    public final AtomicBoolean isShowing = new AtomicBoolean(false);

    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;

    /**
     * Requests the expanded state whenever dragging starts, and shows a toast and dismisses the
     * fragment once the sheet reaches the hidden state; it relies on bottomSheetBehavior, which
     * setupDialog assigns before registering this callback.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if( newState == BottomSheetBehavior.STATE_DRAGGING){
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            if( newState == BottomSheetBehavior.STATE_HIDDEN){
                Toast.makeText(getContext(),"HIDDEN", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Returns a fragment without arguments; arguments must be set before the fragment is created,
     * since onCreate reads them without a null check.
     */
    static BottomSheetZoneInfoOrig newInstance() {
        return new BottomSheetZoneInfoOrig();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        mArgs = getArguments();

        zoneInfos = mArgs.getString("infos");
        zoneName = mArgs.getString("zonename");
        cityName = mArgs.getString("cityname");
        zonePrice = mArgs.getString("price");

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Gson yields null when nothing is stored under accountdata, and a null account sends the
        // start button to the login screen.
        String accountString = prefs.getString("accountdata", null);

        account = gson.fromJson(accountString, Account.class);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing.set(false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show on an instance already marked as showing is a no-op, so the fragment
        // manager never receives a second copy from it.
        if ( isShowing.get() ) {
            return;
        }
        isShowing.set(true);
        super.show(manager, tag);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Marks the sheet as showing whenever it resumes, including after recreation without a
        // show call.
        isShowing.set(true);
    }



    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.main_bottom_sheet, null);

        TextView infoWindowPrice =
                contentView.findViewById(R.id.infowindowprice);

        TextView infoWindowZoneInfo1 =
                contentView.findViewById(R.id.infowindowzoneinfo1);

        TextView infoWindowZoneInfo2 =
                contentView.findViewById(R.id.infowindowzoneinfo2);

        TextView infoWindowZoneInfo3 =
                contentView.findViewById(R.id.infowindowzoneinfo3);

        TextView infoWindowZoneInfo4 =
                contentView.findViewById(R.id.infowindowzoneinfo4);

        int infosLength = 0;

        String[] infos = zoneInfos.split("\\#");
        infosLength = infos.length;
        infoWindowPrice.setText(zonePrice);

        // The first info line is never hidden; it keeps its layout text only if nothing is set.
        if (infosLength > 0) {
            String infoString = infos[0];

            if (infoString != null) {
                infoWindowZoneInfo1.setText(infoString);
            }
        }

        if (infosLength > 1) {
            String infoString = infos[1];
            if (infoString != null) {
                infoWindowZoneInfo2.setText(infoString);
            }
        } else {
            infoWindowZoneInfo2.setVisibility(View.GONE);
        }

        if (infosLength > 2) {
            String infoString = infos[2];
            if (infoString != null) {
                infoWindowZoneInfo3.setText(infoString);
            }
        } else {
            infoWindowZoneInfo3.setVisibility(View.GONE);
        }
        if (infosLength > 3) {
            String infoString = infos[3];
            if (infoString != null) {
                infoWindowZoneInfo4.setText(infoString);
            }
        } else {
            infoWindowZoneInfo4.setVisibility(View.GONE);
        }


        // Routing order: without a stored plate the plate editor opens; with a plate but no
        // account the login screen; otherwise the tariff screen when a tarifList argument exists,
        // else the minute screen.
        contentView.findViewById(R.id.map_start_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View pView) {

                        String licenseplate = prefs.getString("LP", null);

                        if (licenseplate == null) {

                            Intent detailIntent = new Intent(getContext(), LicensePlateEditActivity.class);
                            detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            dismiss();
                            startActivity(detailIntent);
                        } else {

                            if (account == null) {
                                Intent i = new Intent();
                                i.setClass(getContext(), LoginActivity.class);
                                startActivity(i);
                                dismiss();
                            } else {

                                if ( mArgs.getString("tarifList") != null) {

                                    Intent tarifIntent = new Intent(getContext(), TarifActivity.class);
                                    tarifIntent.putExtra("tarifList", mArgs.getString("tarifList"));
                                    tarifIntent.putExtra("cityName", cityName);
                                    tarifIntent.putExtra("zoneName", zoneName);
                                    tarifIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    dismiss();

                                    startActivity(tarifIntent);

                                } else {
                                    Intent minuteIntent = new Intent(getContext(), MinuteActivity.class);
                                    // Bundle.getInt and getBoolean give 0 and false when min, max
                                    // or parkmethod are absent from the arguments.
                                    minuteIntent.putExtra("min", mArgs.getInt("min"));
                                    minuteIntent.putExtra("max", mArgs.getInt("max"));
                                    minuteIntent.putExtra("zonecode", mArgs.getString("zonecode"));
                                    minuteIntent.putExtra("parkmethod", mArgs.getBoolean("parkmethod"));
                                    minuteIntent.putExtra("cityName", cityName);
                                    minuteIntent.putExtra("zoneName", zoneName);
                                    minuteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    dismiss();

                                    startActivity(minuteIntent);
                                }
                            }
                        }
                    }
                }
        );

        dialog.setContentView(contentView);
        // After setContentView the content view's parent is the sheet container in the dialog's
        // CoordinatorLayout, whose layout params carry the BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // The callback is attached only when a BottomSheetBehavior is found, so its drag and hide
        // handling never runs with a null bottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            bottomSheetBehavior = ((BottomSheetBehavior) behavior);
            bottomSheetBehavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }



    }
}
