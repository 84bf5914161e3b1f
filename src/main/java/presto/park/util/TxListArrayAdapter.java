/*
 * Renders each AppTransaction as one tx_list row showing the plate, city, zone and a time range.
 * getView reads the constructor's list by position and formats the millisecond timestamps through
 * Util.millisToShortDateTimeString.
 */
package presto.park.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import presto.park.R;
import presto.park.pojo.AppTransaction;

public class TxListArrayAdapter  extends ArrayAdapter<AppTransaction> {

    private final Context context;
    private final ArrayList<AppTransaction> txList;

    public TxListArrayAdapter(Context context,  ArrayList<AppTransaction> txList) {
        super(context, R.layout.tx_list, txList);
        this.context = context;
        this.txList = txList;
    }
    @Override
    public View getView( int position,  View convertView,  ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; the recycled convertView is ignored.
        View rowView = inflater.inflate(R.layout.tx_list, parent, false);

        TextView plate = rowView.findViewById(R.id.txlist_licenseplate);
        plate.setText(txList.get(position).getLp());
        TextView city = rowView.findViewById(R.id.txlist_city);
        city.setText(txList.get(position).getCity());
        TextView zone = rowView.findViewById(R.id.txlist_zone);
        zone.setText(txList.get(position).getZone());
        TextView from= rowView.findViewById(R.id.txlist_from);
        // The start time is followed by the localized valid_till label and a trailing space, so
        // this field reads as "start valid till " and the to field completes it.
        from.setText(Util.millisToShortDateTimeString(txList.get(position).getStart(),getContext())+" " +context.getString(R.string.valid_till)+" ");
        // A positive end time is shown as it is. When the end is zero or negative, the getAl value
        // fills the to field instead.
        if (txList.get(position).getEnd()>0)
        {
            TextView to = rowView.findViewById(R.id.txlist_to);
            to.setText(Util.millisToShortDateTimeString(txList.get(position).getEnd(),getContext()));
        }
        else
        {
            TextView to = rowView.findViewById(R.id.txlist_to);
            to.setText(Util.millisToShortDateTimeString(txList.get(position).getAl(),getContext()));
        }
        return rowView;
    }

}
