/*
 * Fills a list with one row per NearConfigurationShort, showing its segment name and description
 * in the segment_list layout. The list given to the constructor is both the adapter's data and the
 * source getView reads by position.
 */
package presto.park.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import presto.park.R;
import presto.park.pojo.NearConfigurationShort;

public class SegmentAdapter extends ArrayAdapter<NearConfigurationShort> {

    private final Context context;
    private final List<NearConfigurationShort> segments;

    public SegmentAdapter(Context context,  List<NearConfigurationShort> segments) {
        super(context, R.layout.segment_list, segments);
        this.context = context;
        this.segments = segments;
    }

    @Override
    public View getView( int position,  View view,  ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view argument is not used, so every call inflates a fresh row.
        View rowView = inflater.inflate(R.layout.segment_list, parent, false);
        TextView segment_name = rowView.findViewById(R.id.barcelonasegmentName);
        TextView segment_info = rowView.findViewById(R.id.barcelonasegmentInfo);
        // position indexes the same list that was passed to the constructor.
        segment_name.setText(segments.get(position).getSegmentName());
        segment_info.setText(segments.get(position).getDescription());
        return rowView;
    }

}
