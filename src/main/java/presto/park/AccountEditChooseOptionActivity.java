/*
 * Lists the two ways to edit an account and opens the matching screen when one is tapped. The
 * account JSON from the launching intent is parsed only to check its cuserId, and is forwarded
 * unchanged as the "account" extra to whichever screen opens. A positive cuserId blocks the
 * credit-card option with a toast. The chooser finishes after starting the next screen. The
 * toolbar gets a custom title, an icon and a right margin for its content wrapper.
 */
package presto.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.ArrayList;

import presto.park.pojo.Account;

public class AccountEditChooseOptionActivity extends AppCompatActivity {

    ArrayList<String> items;
    ListView AccountOptionsView;
    Account account;
    /**
     * The raw JSON is kept so it can be forwarded exactly as received, without serialising the
     * account again.
     */
    String accountAsString;

    LinearLayout toolBarWrapper;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_edit_chooser);


        AccountOptionsView =findViewById(R.id.account_edit_options);

        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            accountAsString =extras.getString("account",null);
            Gson gson = new Gson();
            account=gson.fromJson(accountAsString, Account.class);
        }

        // The order of the items must match the switch positions below: 0 is the credit-card
        // update and 1 is the account holder editor.
        items = new ArrayList<>();
        items.add(getString(R.string.update_creditcard));
        items.add(getString(R.string.update_account_holder_info));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        adapter.notifyDataSetChanged();
        AccountOptionsView.setAdapter(adapter);
        AccountOptionsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                switch(position){
                    case 0:
                        intent = new Intent(getBaseContext(), UpdateCreditCardActivity.class);
                        // Any cuserId above 0 stops here with a toast, before anything is started,
                        // and the chooser stays open.
                        if (account.getCuserId()>0){
                            Toast.makeText(getBaseContext(),getString(R.string.not_allow),Toast.LENGTH_LONG).show();
                            return;
                        }
                        break;
                    case 1:
                        intent = new Intent(getBaseContext(), EditAccountOverviewActivity.class);
                        break;
                    // With only two items, only positions 0 and 1 occur; other positions fall back
                    // to the account holder editor.
                    default:
                        intent = new Intent(getBaseContext(), EditAccountOverviewActivity.class);
                        break;
                }

                intent.putExtra("account", accountAsString);
                startActivity(intent);
                // Finishing the chooser means Back from the opened screen skips past it.
                finish();
            }
        });

        initToolBar();
    }

    public void initToolBar() {
        Toolbar toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountEditChooseOptionActivity.this.finish();

            }
        });

        TextView tool_bar_title = findViewById(R.id.tool_bar_title);
        tool_bar_title.setText(R.string.account_edit_option_header);
        ImageView icon = findViewById(R.id.tool_bar_icon);
        icon.setImageResource(R.drawable.sharp_account_circle_white_24);

        toolBarWrapper =findViewById(R.id.toolbar_wrapper);
        // The cast assumes the wrapper's parent is the Toolbar, so its layout params are
        // Toolbar.LayoutParams.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolBarWrapper.getLayoutParams();
        // Converts 65 dp to pixels, e.g. a density of 2.0 gives a right margin of 130 px.
        int sideMargin = (int) (65 * this.getResources().getDisplayMetrics().density);
        layoutParams.rightMargin=sideMargin;
        toolBarWrapper.setLayoutParams(layoutParams);    }
}
