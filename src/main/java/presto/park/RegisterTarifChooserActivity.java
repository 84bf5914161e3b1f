/*
 * Shows the tariff options as swipeable pages and forwards the chosen one to PromotionActivity.
 * onCreate starts a background download of tariff info into the default shared preferences, with
 * this activity as the completion listener. When the download finishes,
 * onTarifInfoRequestCompleted sets pricesLoaded and calls onResume, which builds the pager, the
 * dot indicator and the button handler. Until then onResume does nothing, so the pages never
 * appear without the downloaded prices. The selected page index is kept in tarif and sent along
 * with the e-mail and Google id.
 */
package presto.park;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import presto.park.asynctasks.AsyncGetTarifInfosTask;
import presto.park.asynctasks.TarifInfoRequestCompleted;
import presto.park.fragments.TarifFairUse;
import presto.park.fragments.TarifPremium;

public class RegisterTarifChooserActivity extends AppCompatActivity implements TarifInfoRequestCompleted{

    String eMail;
    String googleId;

    FragmentPagerAdapter adapterViewPager;
    /**
     * Set only by onTarifInfoRequestCompleted. It is reset to false in each onCreate, so a
     * recreated activity downloads again before showing the pages.
     */
    boolean pricesLoaded;

    /**
     * Holds the selected page index: 0 for the TarifFairUse page and 1 for the TarifPremium page.
     * It starts at 0 to match the page shown first.
     */
    int tarif = 0;

    SharedPreferences prefs;


    private void getTarifInfos() {
        // The task receives these preferences, which tie the downloaded data to the default shared
        // preferences store.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String tarifInfosURL = "https://www.parkservice.example/tarifinfos.json";
            AsyncGetTarifInfosTask asyncGetTarifInfosTask = new AsyncGetTarifInfosTask(this, prefs);
            // Without a network no download starts and the completion callback never fires, so the
            // pager stays empty until the screen is opened again.
            if (asyncGetTarifInfosTask.getStatus() != AsyncTask.Status.RUNNING) {
                asyncGetTarifInfosTask.execute(tarifInfosURL);
            }
        }
        else {
            Toast toast = Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG);
            toast.show();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarif_chooser);

        setTitle(getString(R.string.tarif));

        pricesLoaded = false;
        // The download starts before the extras are read. eMail and googleId are only used in
        // onResume after the callback, by which point both have been assigned.
        getTarifInfos();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                eMail = extras.getString("email");
                googleId = extras.getString("googleId");
            }
            catch (Exception e) {
                Toast.makeText(this, "ERROR gettingin Bundle Infos!!!", Toast.LENGTH_LONG);
                return;
            }
        }

        initToolBar();
    }

    public void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_small);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    @Override
    public void onTarifInfoRequestCompleted() {
        pricesLoaded = true;
        // Calls the lifecycle method directly to build the pager now, rather than waiting for the
        // next real resume.
        onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once prices are loaded, every later resume builds a fresh adapter and listeners,
        // replacing the previous ones.
        if (!pricesLoaded)
            return;

        ViewPager vpPager = findViewById(R.id.vpPager);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), eMail);

        TabLayout tabDots = findViewById(R.id.tabDots);
        tabDots.setupWithViewPager(vpPager, true);

        vpPager.setAdapter(adapterViewPager);
        vpPager.setCurrentItem(tarif);

        vpPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping updates the choice. With no swipe, the 0 set at declaration is what gets
                // sent.
                tarif = position;
            }
        });

        // find the button and add setOnClickListener
        findViewById(R.id.btnChooseTarif).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the payment screen, this activity stays open after starting
                        // PromotionActivity, so back returns here.
                        Intent i = new Intent(getBaseContext(), PromotionActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("email", eMail);
                        i.putExtra("googleId", googleId);
                        i.putExtra("tarif", tarif);
                        startActivity(i);
                    }
                });

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


        /**
         * Builds the two tariff pages on demand, passing each one its index and the e-mail.
         */
        public static class MyPagerAdapter extends FragmentPagerAdapter {
            private static int NUM_ITEMS = 2;
            String eMail;

            public MyPagerAdapter(FragmentManager fragmentManager, String email) {
                super(fragmentManager);
                eMail = email;
            }

            // Returns total number of pages
            @Override
            public int getCount() {
                return NUM_ITEMS;
            }

            // Returns the fragment to display for that page
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return TarifFairUse.newInstance(0, eMail);

                    case 1:
                        return TarifPremium.newInstance(1, eMail);


                    // Never reached in normal use, because getCount limits the pager to positions
                    // 0 and 1.
                    default:
                        return null;
                }
            }

            // Returns the page title for the top indicator
            @Override
            public CharSequence getPageTitle(int position) {
                // An empty title keeps the TabLayout showing plain dots without labels.
                return "";
            }

        }
    }
