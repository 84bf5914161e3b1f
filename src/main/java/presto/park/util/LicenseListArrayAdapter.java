/*
 * Fills a list with one row per Car, showing its license plate and description. It marks the row
 * whose plate equals the chosen plate, ignoring case, with a light gray background.
 */
package presto.park.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import presto.park.R;
import presto.park.pojo.Car;

public class LicenseListArrayAdapter extends ArrayAdapter<Car>{
    private final Context context;
    private final ArrayList<Car> cars;
    private String lp;
    private String desc;
    /**
     * The plate to highlight; null means no row is highlighted.
     */
    private String choosenLicensePlate;
    RelativeLayout licenseWrapper;

    /**
     * The list is handed to ArrayAdapter and also kept here, so both refer to the same list of
     * cars.
     */
    public LicenseListArrayAdapter(Context context, ArrayList<Car> cars, String choose) {
        super(context, R.layout.license_list, cars);
        this.context = context;
        this.cars = cars;
        choosenLicensePlate = choose;
    }

    /**
     * A new row is inflated on every call, so rows that do not match keep the layout's default
     * background and no highlight carries over between positions.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.license_list, parent, false);
        TextView licensePlateTV = rowView.findViewById(R.id.licenseplate);
        TextView descriptionTV = rowView.findViewById(R.id.licenseplate_description);
        licenseWrapper = rowView.findViewById(R.id.license_wrapper);
        // lp and desc are fields, but each call overwrites them before use.
        lp = cars.get(position).getLicensePlate();
        desc = cars.get(position).getDescription();
        licensePlateTV.setText(lp);
        descriptionTV.setText(desc);
        // The comparison ignores case, so a chosen "ab-123" highlights the row with the plate
        // "AB-123"; the wrapper and the edit view are both colored so the whole row looks
        // selected.
        if (choosenLicensePlate != null && choosenLicensePlate.equalsIgnoreCase(lp)) {
            licenseWrapper.setBackgroundColor(Color.LTGRAY);
            View myView = rowView.findViewById(R.id.licenseplate_edit);
            myView.setBackgroundColor(Color.LTGRAY);
        }

        return rowView;
    }

}
