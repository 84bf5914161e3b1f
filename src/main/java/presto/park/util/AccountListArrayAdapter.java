/*
 * Turns a list of accounts into list rows, inflating a new row for each position and filling name
 * and subheader according to the account kind. A surname of ADD marks a placeholder row that shows
 * only the add-account label. Company accounts show the company name over the person's name, and
 * private accounts show the person's name over a fixed label. The row whose user name matches the
 * current user gets the blue person icon, every other row the white one.
 */
package presto.park.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import presto.park.R;
import presto.park.pojo.Account;

public class AccountListArrayAdapter extends ArrayAdapter<Account> {
    private final Context context;
    private final ArrayList<Account> accounts;
    private ImageButton btnEdit;
    private String accountInfo;
    private String accoutName;

    private String currentUserName;

    /**
     * accountWrapper, account, accoutName and accountInfo are overwritten on every getView call,
     * so they only hold values of the row built last.
     */
    RelativeLayout accountWrapper;
    Account account;

    public AccountListArrayAdapter(Context context, ArrayList<Account> accounts, String currentUserName) {
        super(context, R.layout.account_list, accounts);
        this.context = context;
        this.accounts = accounts;
        this.currentUserName = currentUserName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.account_list, parent, false);
        TextView accountNameTV = rowView.findViewById(R.id.account_name);
        TextView accountinfoTV =
                rowView.findViewById(R.id.account_subheader);


        accountWrapper = rowView.findViewById(R.id.account_list_wrapper);

        account = accounts.get(position);

        // Matched case-insensitively, so "add" also qualifies; the early return leaves the
        // subheader and both person icons as the layout defines them.
        if (account.getSurName() != null && account.getSurName().equalsIgnoreCase("ADD")) {

            accoutName = context.getString(R.string.add_account);

            accountNameTV.setText(accoutName);

            // btnEdit is never assigned, so guard against a null reference
            if (btnEdit != null) {
                btnEdit.setVisibility(View.GONE);
            }

            return rowView;

        } else if (account.isCompanyAccount()) {
            accoutName = account.getCompanyName();

            // A null or one-letter company name, e.g. "A", falls back to the generic
            // company-account label.
            if (accoutName == null || accoutName.length() < 2) {
                accoutName = context.getString(R.string.company_account);
            }

            accountInfo = account.getSurName() + " " + account.getLastName();
        } else {
            // Without a surname the user name stands in for the full name.
            if (account.getSurName() != null) {
                accoutName = account.getSurName() + " " + account.getLastName();
            } else {
                accoutName = account.getUserName();
            }
            accountInfo = context.getString(R.string.private_account);
        }

        accountNameTV.setText(accoutName);
        accountinfoTV.setText(accountInfo);

        // Case-insensitive, so current user "Max" highlights an account named "max"; a null
        // current user highlights no row.
        if (currentUserName != null && currentUserName.equalsIgnoreCase(account.getUserName())) {
            rowView.findViewById(R.id.accoutlistPersonBlue).setVisibility(View.VISIBLE);
            rowView.findViewById(R.id.accoutlistPersonWhite).setVisibility(View.GONE);

        } else {
            rowView.findViewById(R.id.accoutlistPersonBlue).setVisibility(View.GONE);
            rowView.findViewById(R.id.accoutlistPersonWhite).setVisibility(View.VISIBLE);
        }

        return rowView;

    }

}
