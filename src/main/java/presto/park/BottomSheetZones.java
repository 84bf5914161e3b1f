/*
 * Offers a city and a zone picker in a bottom sheet and routes the start button to the next
 * parking screen. newInstance may narrow the city list to one country; onCreate finds the last
 * used city and calls initArrays, which builds the city labels and the zone lists for that city.
 * Picking a city rebuilds a set of parallel per-zone lists through loadZones along with a fresh
 * zone adapter, and picking a zone copies that zone's values into fields. The start button reads
 * those fields and the selected zone index to open the fine-cancellation, tariff, stop or minute
 * screen.
 */
package presto.park;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import presto.park.asynctasks.AsyncUtils;
import presto.park.pojo.Account;
import presto.park.pojo.AppTransaction;
import presto.park.util.CityObject;
import presto.park.util.Util;

public class BottomSheetZones extends BottomSheetDialogFragment {


    BottomSheetBehavior bottomSheetBehavior;
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    private Spinner citySpinner;
    private Spinner zoneSpinner;
    /**
     * Set only through newInstance and not saved with the fragment, which is why onCreate handles
     * null.
     */
    private ArrayList<CityObject> cityList;
    private ArrayList<CityObject.Zone> zones;
    /**
     * Spinner id of the chosen city; for an ArrayAdapter this equals the position, which is also
     * the cityList index.
     */
    private long selectedCityIndex;
    /**
     * Position in the zone spinner; it indexes the parallel lists below, not zones, because hidden
     * zones are skipped when those lists are built.
     */
    private int selectedZoneIndex;
    private ArrayList<String> cityStrings;
    /**
     * zoneNames through canStopValue, plus hasTarif and tarifList, are parallel lists rebuilt
     * together by loadZones; entry k of each belongs to the k-th visible zone of the selected
     * city.
     */
    private ArrayList<String> zoneNames;
    private ArrayList<String> zoneCodes;
    private ArrayList<Boolean> zoneRtValue;
    private ArrayList<Boolean> zoneIsAnul;
    private ArrayList<String> zoneFee;
    private ArrayList<Integer> zoneMinuteMin;
    private ArrayList<Integer> zoneMinuteMax;
    private ArrayList<Boolean> userTarifValue;
    private ArrayList<Boolean> vignetteNeededValue;
    private ArrayList<Boolean> canStopValue;
    private ArrayAdapter<String> zoneAdapter;
    private String citySelection;
    private String zoneSelection;
    private ArrayList<String> zoneWarnings;
    private ArrayList<String> aboTypes;
    /**
     * These flags, with aboType, minMin and minMax, are copied from the parallel lists by the zone
     * listener and read by the start button.
     */
    private boolean isParkMethodRealTime;
    private boolean isAnulDenuncia;
    private boolean needsVignette;
    private boolean zoneCanStop;

    private boolean hasUserTarif;
    private String aboType;
    Account account;
    ArrayList<Boolean> hasTarif;
    ArrayList<ArrayList<CityObject.Tarif>> tarifList;
    private Button startButton;
    private int minMin;
    private int minMax;
    private String zoneCode;

    SharedPreferences prefs;

    public void setCityList(ArrayList<CityObject> cityList) {
        this.cityList = cityList;
    }

    static BottomSheetZones newInstance(ArrayList<CityObject> list, String country) {
        BottomSheetZones f = new BottomSheetZones();

        // For country "at", "de", "it" or "es" the list is filtered; any other value, or null,
        // keeps it whole. Filtering drops every Barcelona city and every city whose country
        // differs from the given one, except entries with city code "0", which stay whatever their
        // country. Example with "de": a German city stays, an Austrian city with code "5" is
        // dropped, an entry with code "0" stays.
        if (country!=null && !country.equalsIgnoreCase("nf") && (country.equalsIgnoreCase("at") || country.equalsIgnoreCase("de") || country.equalsIgnoreCase("it") || country.equalsIgnoreCase("es") ) ) {
            ArrayList<CityObject> tlist = new ArrayList<CityObject>();

            for (CityObject c : list) {
                if (c.isBarcelonaCity()) {
                    //dont add
            } else if (
                    (!country.equalsIgnoreCase(c.getCountry()) && !(c.getCityCode().equalsIgnoreCase("0")))
            ) {
                //don't add
            } else {
                tlist.add(c);
            }
            }
            f.setCityList(tlist);

        } else {
            f.setCityList(list);
        }
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        Gson gson = new Gson();
        account = gson.fromJson(prefs.getString("accountdata",null), Account.class);
        // Stays 0 when no city is stored, the stored code is "0", or no city has the stored code;
        // initArrays then loads the first city's zones.
        lastCityIndex=0;


        int i=0;
        //cityList may not be available yet
        if (cityList != null) {
            for (CityObject c : cityList) {
                // Example: stored "12" and city codes "0", "7", "12" give lastCityIndex 2; a
                // stored "0" never matches because of the second test.
                if (c.getCityCode().equalsIgnoreCase(prefs.getString("lastcity", "0")) && !prefs.getString("lastcity", "0").equalsIgnoreCase("0")) {
                    lastCityIndex = i;
                    break;
                }
                i++;
            }
        } else {
            // A sheet the system recreates has no cityList (it is not saved with the fragment), so
            // it closes; the chooseZone button opens a new one with the list.
            dismiss();
        }


        // Needs cityList to be set. With a null list initArrays catches the exception and returns
        // false, leaving cityStrings empty.
        initArrays();


    }
    /**
     * Index into cityList of the last used city; initArrays uses it for the first zone load and
     * setupDialog for the initial city selection.
     */
    int lastCityIndex=0;





    /**
     * Same drag lock as in the plate sheet: a drag is turned back into the expanded state, so the
     * sheet cannot be closed by dragging.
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
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_zones, null);

        TextView textView = contentView.findViewById(R.id.text);
        citySpinner=contentView.findViewById(R.id.citySpinner);
        zoneSpinner=contentView.findViewById(R.id.zoneSpinner);
        startButton=contentView.findViewById(R.id.SheetStartBtn);


        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i;
                Gson gson;


                ArrayList<AppTransaction> transactionsList;
                int res;

                citySelection=citySpinner.getSelectedItem().toString();
                zoneSelection=zoneSpinner.getSelectedItem().toString();

                // lastcity holds the code the city spinner wrote on its last selection; with no
                // value or "0" the sheet just closes without opening anything.
                if (prefs.getString("lastcity", "0").equalsIgnoreCase("0") ) {
                    //User must chooose a city!

                    dismiss();


                } else {
                    // Without a chosen plate the plate editor opens, and this branch never reaches
                    // the shared launch below.
                    if (prefs.getString("choosenLicensePlate",null)==null) {
                        //they need to set a license switch activites
                        i = new Intent();
                        i.setClass(getContext(), LicensePlateEditActivity.class);
                        startActivity(i);
                        dismiss();

                    } else {
                        // The checks run in a fixed order: fine-cancellation zone first, then
                        // zones with tariffs, then a running transaction for this zone and plate,
                        // then a new transaction.
                        if (isAnulDenuncia==true) {
                            //fine cancellation zone
                            i = new Intent(getContext(), DenunciaActivity.class);
                        } else{

                            // selectedZoneIndex is a position in the filtered parallel lists, so
                            // hasTarif and tarifList line up with the zone spinner entries.
                            if ( hasTarif.get(selectedZoneIndex) ) {
                                //Same overall Flow but first go to the Tarif Chooser Activity
                                gson = new Gson();
                                i = new Intent(getContext(), TarifActivity.class);

                                // The tariff list travels as a JSON string, so TarifActivity has
                                // to parse it back into the same element type.
                                i.putExtra("tarifList", gson.toJson(tarifList.get(selectedZoneIndex)));

                                i.putExtra("cityName", citySelection);
                                i.putExtra("zoneName", zoneSelection);
                                i.putExtra("usertarif", hasUserTarif);
                                i.putExtra("needsvignette", needsVignette);
                                i.putExtra("canStop", zoneCanStop);
                                if (aboType != null) i.putExtra("aboType", aboType);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                dismiss();


                            } else {
                                // The stored transaction list is searched for one matching the
                                // selected zone code and the chosen plate; a non-negative result
                                // is used as its index in transactionsList.
                                transactionsList = AsyncUtils.decodeJSONTxList(prefs.getString("txlist", null));
                                res = Util.getActiveTxId(transactionsList, zoneCodes.get(selectedZoneIndex), prefs.getString("choosenLicensePlate",null));
                                if (res >= 0) {
                                    //a transaction for this zone + license plate is already running...


                                    if (transactionsList.get(res).isBarcelonaStyle()) {

                                        //Open the BarcelonaStop Activity for that selected TX

                                        i = new Intent(getContext(), BarcelonaStopActivity.class);



                                        i.putExtra("parkareId", transactionsList.get(res).getParkareId());
                                        i.putExtra("txId", transactionsList.get(res).getParkId());
                                        i.putExtra("licensePlate", transactionsList.get(res).getLp());
                                        i.putExtra("autologout", transactionsList.get(res).getAl());
                                        i.putExtra("cityName", transactionsList.get(res).getCity());
                                        i.putExtra("zoneName", transactionsList.get(res).getZone());
                                        i.putExtra("zoneCode", transactionsList.get(res).getZoneCode());

                                    } else {
                                        i = new Intent(getContext(), StopActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        i.putExtra("licensePlate", transactionsList.get(res).getLp());
                                        i.putExtra("begin", transactionsList.get(res).getStart());
                                        i.putExtra("end", transactionsList.get(res).getEnd());
                                        i.putExtra("autologout", transactionsList.get(res).getAl());
                                        i.putExtra("maxprice", transactionsList.get(res).getMaxPrice());
                                        i.putExtra("price", transactionsList.get(res).getPrice());
                                        i.putExtra("txid", transactionsList.get(res).getParkId());
                                        i.putExtra("cityName", transactionsList.get(res).getCity());
                                        i.putExtra("zoneName", transactionsList.get(res).getZone());
                                        i.putExtra("zoneCode", transactionsList.get(res).getZoneCode());
                                        i.putExtra("stoppable", transactionsList.get(res).isStoppable());

                                        // The cast picks the long overload of putExtra, so the
                                        // receiver has to read this extra as a long.
                                        i.putExtra("usertxfee", (long) transactionsList.get(res).getUserTarifTxFee());
                                        i.putExtra("usertarif", transactionsList.get(res).isZoneHasUserTarif());

                                        i.putExtra("madridstyle", transactionsList.get(res).isMadridStyle());
                                    }

                                } else {
                                    //create a new parking transaction...


                                    //select the minute...
                                    i = new Intent(getContext(), MinuteActivity.class);
                                    //set the min and max values for interval to decide how close the TX must be to max.


                                    i.putExtra("min", minMin);
                                    // minMin and minMax come from the zone listener, so they hold
                                    // the values of the zone last picked in the spinner.
                                    i.putExtra("max", minMax);
                                    i.putExtra("zonecode", zoneCodes.get(selectedZoneIndex));
                                    i.putExtra("cityName", citySelection);
                                    i.putExtra("zoneName", zoneSelection);
                                    i.putExtra("parkmethod", isParkMethodRealTime);
                                    i.putExtra("usertarif", hasUserTarif);
                                    i.putExtra("needsvignette", needsVignette);
                                    i.putExtra("canStop", zoneCanStop);
                                    if (aboType != null) i.putExtra("aboType", aboType);


                                }
                            }
                        }

                        // Shared launch for the fine-cancellation, tariff, stop and minute-selection paths.
                        startActivity(i);
                        dismiss();
                    }
                }

            }

        });




        // cityStrings has one label per cityList entry with the prompt at position 0, so a spinner
        // position is also a cityList index.
        ArrayAdapter<String> adapter = new ArrayAdapter<>( getContext(), android.R.layout.simple_spinner_item, cityStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.setNotifyOnChange(true);
        citySpinner.setAdapter(adapter);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor editor;
                editor = prefs.edit();
                // The stored code is what onCreate matches on the next opening and what the start
                // button checks; commit writes it before the zones reload.
                editor.putString("lastcity",cityList.get(position).getCityCode());
                editor.commit();
                // loadZones replaces every parallel list, so a new adapter and a new zone listener
                // are built over the new zoneNames right after.
                loadZones(id);
                zoneAdapter = new ArrayAdapter<>( getContext(), android.R.layout.simple_spinner_item, zoneNames);
                zoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                zoneAdapter.setNotifyOnChange(true);
                // Apply the adapter to the spinner
                zoneSpinner.setAdapter(zoneAdapter);
                zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id){
                        selectedZoneIndex=position;

                        // ArrayAdapter gives id equal to position, so position and id point to the same
                        // entry in the parallel lists.
                        minMin=zoneMinuteMin.get((int)id);
                        minMax=zoneMinuteMax.get((int)id);
                        isParkMethodRealTime=zoneRtValue.get((int)id);
                        hasUserTarif=userTarifValue.get((int)id);
                        needsVignette=vignetteNeededValue.get((int)id);
                        isAnulDenuncia=zoneIsAnul.get((int)id);
                        zoneCanStop=canStopValue.get((int)id);
                        aboType=aboTypes.get((int)id);

                        // The fixed warning string is shown whenever the zone has any warning
                        // text; the warning text itself is not displayed.
                        if (zoneWarnings.get((int)id) != null) {
                            Toast toast = Toast.makeText(getContext(), getString(R.string.madridinnerzonewarning), Toast.LENGTH_LONG);
                            toast.show();
                        }

                    }



                    @Override
                    public void onNothingSelected (AdapterView<?> adapterView){

                    };



                });

                selectedCityIndex=id;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        try {
            // Restores the last used city; any exception from the selection is swallowed so the
            // sheet still opens.
            citySpinner.setSelection(lastCityIndex, true);
        } catch (Exception ex) {
        }
        
        dialog.setContentView(contentView);

        // As in the plate sheet, the parent exists only after setContentView; the drag callback is
        // added only when that parent uses a BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if( behavior != null && behavior instanceof BottomSheetBehavior ) {
            bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }


    }




    /**
     * Returns true after filling cityStrings and loading the zones of lastCityIndex, so the zone
     * lists exist before setupDialog builds the spinners; on any exception it logs and returns
     * false.
     */
    protected boolean initArrays(){
        try{
            cityStrings = new ArrayList<String>();



            int i=0;

            String language=Locale.getDefault().getLanguage();
            for (CityObject c : cityList) {
                // The first entry is replaced by a localized "choose city" prompt; languages other
                // than de and it get the Spanish one, as the zone prompt does.
                if (i==0) {
                    if(language.equalsIgnoreCase("de")) {
                        cityStrings.add("Stadt wählen");
                    } else if(language.equalsIgnoreCase("it")) {
                        cityStrings.add("Scegli la città");
                    } else {
                        cityStrings.add("Seleccione el municipio");
                    }
                } else {
                    cityStrings.add(c.getCityName());
                }
                i++;
            }

            // Uses lastCityIndex from onCreate, which must already be computed when this runs.
            loadZones(lastCityIndex);

            return true;
        } catch (Exception ex) {
            Log.d("INITARRAYS",ex.getMessage()+ " "+ex);
            return false;
        }
    }
    /**
     * Rebuilds every parallel zone list from scratch for cityList entry cityIndex; an index
     * outside cityList throws IndexOutOfBoundsException to the caller.
     */
    public void loadZones(long cityIndex)
    {
        String language=Locale.getDefault().getLanguage();


        zones=cityList.get((int)(cityIndex)).getZones();
        zoneNames = new ArrayList<String>();
        zoneCodes = new ArrayList<String>();
        zoneRtValue = new ArrayList<Boolean>();
        zoneIsAnul = new ArrayList<Boolean>();
        zoneFee = new ArrayList<String>();
        zoneMinuteMin = new ArrayList<Integer>();
        zoneMinuteMax = new ArrayList<Integer>();
        userTarifValue = new ArrayList<Boolean>();
        vignetteNeededValue = new ArrayList<Boolean>();
        aboTypes = new ArrayList<String>();
        zoneWarnings = new ArrayList<String>();
        canStopValue = new ArrayList<Boolean>();



        hasTarif=new ArrayList<Boolean>();
        tarifList=new ArrayList<ArrayList<CityObject.Tarif>>();


        CityObject.Zone zone;
        int i=0;
        // Each visible zone appends one value to every list in the same pass, which keeps the
        // lists equal in length and aligned by index.
        for (i=0;i<zones.size();i++) {
            zone = zones.get(i);




            //dont add hidden zones
            if (!zone.isIgnoreForManualSelection()) {
                // For the first city, index 0, every visible zone is labeled with the prompt
                // instead of its name. Example: two visible zones give two identical prompt
                // entries, each still carrying its own zone code and flags in the other lists.
                if (cityIndex==0) {
                    if(language.equalsIgnoreCase("de")) {
                        zoneNames.add("Tarif wählen");
                    } else if(language.equalsIgnoreCase("it")) {
                        zoneNames.add("Seleziona la tarifa");
                    } else {
                        zoneNames.add("Seleccione la tarifa");
                    }
                } else {
                    zoneNames.add(zone.getZoneName());
                }

                zoneCodes.add(zone.getZoneCode());
                zoneRtValue.add(zone.isParkMethodRealTime());
                zoneIsAnul.add(zone.isFineAnul());
                zoneMinuteMin.add(zone.getMinStart());
                zoneMinuteMax.add(zone.getMinMax());
                zoneFee.add(zone.getFee());

                // Null and empty tariff lists both count as no tariff, so the start button skips
                // the tariff screen for them.
                hasTarif.add((zone.getTarifList()!=null && zone.getTarifList().size()>0));
                tarifList.add(zone.getTarifList());



                userTarifValue.add(zone.isUserTarifZone());
                vignetteNeededValue.add(zone.isNeedsVignette());
                aboTypes.add(zone.getAboType());
                zoneWarnings.add(zone.getZoneWarning());
                canStopValue.add(zone.isCanStop());
            }


        }



    }
}
