/*
 * Turns each PaymentMethod in the list into a row view: getView picks the logo, header and
 * subheader by the method type, wires the delete button and shows one of two active markers. The
 * balance and the delete listener are fixed at construction and shared by every row, so a changed
 * balance needs a new adapter. The same list is handed to ArrayAdapter, so the adapter's count and
 * the positions read here refer to one list.
 */
package presto.park.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import presto.park.R;
import presto.park.pojo.PaymentMethod;

/**
 * List adapter for the payment methods of the stored account (prepaid, bank accounts, credit
 * cards, mobile phones); the active method shows the blue marker, the others the white one.
 * The delete button carries its PaymentMethod as tag and is hidden on the prepaid row.
 */
public class PaymentMethodArrayAdapter extends ArrayAdapter<PaymentMethod> {
    private final Context context;
    private final ArrayList<PaymentMethod> paymentMethods;
    private final long balance;
    private final View.OnClickListener onDelete;

    public PaymentMethodArrayAdapter(Context context, ArrayList<PaymentMethod> paymentMethods,
                                     long balance, View.OnClickListener onDelete) {
        super(context, R.layout.payment_method_list, paymentMethods);
        this.context = context;
        this.paymentMethods = paymentMethods;
        this.balance = balance;
        this.onDelete = onDelete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, with parent used only for layout parameters
        // (attachToRoot is false), so each row starts from the layout's default visibilities.
        View rowView = inflater.inflate(R.layout.payment_method_list, parent, false);
        ImageView logo = rowView.findViewById(R.id.paymentMethod_logo);
        TextView header = rowView.findViewById(R.id.paymentMethod_header);
        TextView subheader = rowView.findViewById(R.id.paymentMethod_subheader);
        ImageButton btnDelete = rowView.findViewById(R.id.paymentMethod_Delete);

        PaymentMethod paymentMethod = paymentMethods.get(position);

        // Any method value other than bank account, credit card and phone bill falls to the
        // default branch and is shown as prepaid with the account balance.
        switch (paymentMethod.getMethod()) {
            case PaymentMethod.PAYMENT_METHOD_BANKACCOUT:
                logo.setImageResource(R.drawable.shape_logo);
                header.setText(context.getString(R.string.layout_c_bank_account));
                subheader.setText(paymentMethod.getIban());
                break;
            case PaymentMethod.PAYMENT_METHOD_CREDITCARD:
                logo.setImageResource(R.drawable.shape_icon_primary);
                header.setText(context.getString(R.string.layout_c_credit_card));
                // A null masked PAN becomes an empty string. The expiry is appended after a comma
                // only when it has more than two characters, so a null or two-character expiry
                // leaves just the PAN, and with both missing the subheader is empty.
                String cardInfo = paymentMethod.getPanMasked() != null ? paymentMethod.getPanMasked() : "";
                if (paymentMethod.getExpDate() != null && paymentMethod.getExpDate().length() > 2) {
                    cardInfo += ", " + Util.beautifyExpDate(paymentMethod.getExpDate());
                }
                subheader.setText(cardInfo);
                break;
            case PaymentMethod.PAYMENT_METHOD_PHONEBILL:
                logo.setImageResource(R.drawable.shape_icon_primary);
                header.setText(context.getString(R.string.mobile_phone_bill));
                subheader.setText(paymentMethod.getTelNr());
                break;
            default:
                logo.setImageResource(R.drawable.shape_icon_accent);
                header.setText(context.getString(R.string.prepaid));
                // Every prepaid row shows the balance given to the constructor, formatted by Util
                // with the English locale and EUR.
                subheader.setText(context.getString(R.string.accountbalance) + ": "
                        + Util.currencyUnitToEuroString(balance, Locale.ENGLISH, "EUR"));
                break;
        }

        // Prepaid is not a stored method, so it cannot be deleted.
        if (paymentMethod.getMethod() == PaymentMethod.PAYMENT_METHOD_PREPAID) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnDelete.setVisibility(View.VISIBLE);
            // The same onDelete listener object is set on every row, so the tag is how it can tell
            // which method's button was clicked.
            btnDelete.setTag(paymentMethod);
            btnDelete.setOnClickListener(onDelete);
        }

        // Both markers are set on each row so exactly one of them is visible.
        if (paymentMethod.isActiveMethod()) {
            rowView.findViewById(R.id.paymentMethodPersonBlue).setVisibility(View.VISIBLE);
            rowView.findViewById(R.id.paymentMethodPersonWhite).setVisibility(View.GONE);
        } else {
            rowView.findViewById(R.id.paymentMethodPersonBlue).setVisibility(View.GONE);
            rowView.findViewById(R.id.paymentMethodPersonWhite).setVisibility(View.VISIBLE);
        }

        return rowView;
    }

}
