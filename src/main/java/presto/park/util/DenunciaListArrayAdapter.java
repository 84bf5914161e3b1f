/*
 * Binds a list of Denuncia objects to rows showing the plate, the getMandantString text, the
 * amount and a deadline line built from the issue timestamp.
 */
package presto.park.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import presto.park.R;
import presto.park.pojo.Denuncia;

public class DenunciaListArrayAdapter extends ArrayAdapter<Denuncia> {

    private final Context context;
    Denuncia denuncia;
    private final ArrayList<Denuncia> denuncias;
    private String accoutName;
    private String accountInfo;
    private String currentUserName;

    public DenunciaListArrayAdapter(Context context, ArrayList<Denuncia> denuncias) {
        super(context, R.layout.account_list, denuncias);
        this.context = context;
        this.denuncias = denuncias;
    }

    /**
     * A new row is inflated from denuncia_list_item on every call, and the field denuncia is
     * overwritten with the item at position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.denuncia_list_item, parent, false);

        TextView plateView = rowView.findViewById(R.id.denuncia_lp);
        TextView cityView = rowView.findViewById(R.id.denuncia_city);
        TextView priceView = rowView.findViewById(R.id.denuncia_price);
        TextView tillView = rowView.findViewById(R.id.denuncia_anulate_till);

        denuncia = denuncias.get(position);
        plateView.setText(denuncia.getMatricula());
        cityView.setText(denuncia.getMandantString());
        priceView.setText(Util.currencyUnitToEuroString(denuncia.getImporte(), Locale.ENGLISH, "EUR"));
        // getIssueDate is scaled from seconds to milliseconds. The long cast comes before the
        // multiply, so 3,000,000 seconds gives 3,000,000,000 instead of overflowing int's
        // 2,147,483,647.
        tillView.setText(context.getString(R.string.denuncia_till) + " " + Util.millisToShortDateTimeString((long)denuncia.getIssueDate() * 1000, getContext()));

        return rowView;
    }

}
