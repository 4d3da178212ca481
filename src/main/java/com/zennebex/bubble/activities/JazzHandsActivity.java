/*
 * An onboarding screen that pages through six intro images and then hands off to HomeActivity. The
 * skip and make-pop buttons, and the page-change listener, all work through launchHome and the
 * button field. launchHome records that onboarding is done and starts the home screen as the root
 * of a new task. It passes the network state and the username flag as extras, which HomeActivity
 * reads in onCreate and hasNetwork.
 */
package com.zennebex.bubble.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.zennebex.bubble.R;

public class JazzHandsActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Names of the six intro pages; the pager adapter is given this activity and can read the
     * list.
     */
    public static String[] PAGE_IMAGES = new String[]{"jazzhands1", "jazzhands2", "jazzhands3", "jazzhands4", "jazzhands5", "jazzhands6"};
    private Button skipButton;
    /**
     * Package-visible so the page-change listener can show it; it starts hidden.
     */
    Button makePopButton;
    private ViewPager viewPager;
    private Intent intent;
    /**
     * Copied from the incoming "is username set" extra; it stays false when there are no extras.
     */
    private Boolean isUsernameSet = false;

    final void launchHome() {
        //Store preference variable.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putBoolean("First_open", false)
                .apply();

        Intent homeScreenIntent = new Intent(this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK drops this screen and the older activities, so Back
        // from home leaves the app.
        homeScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //clear old tasks so the home screen becomes the new root activity
        homeScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (isNetworkConnected()) {
            // HomeActivity.hasNetwork reads this extra; any value other than
            // "NO_NETWORK_CONNECTION" counts as connected.
            homeScreenIntent.putExtra("Connection_Flag", "NETWORK_CONNECTION");
        } else {
            homeScreenIntent.putExtra("Connection_Flag", "NO_NETWORK_CONNECTION");

        }
        if (!isUsernameSet) {
            // Passed on unchanged; false sends HomeActivity to profile editing first.
            homeScreenIntent.putExtra("is username set", false);
        } else {
            homeScreenIntent.putExtra("is username set", true);
        }

        startActivity(homeScreenIntent);
        // Finishes this screen as well as clearing the task.
        finish();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network gives null, and the check returns false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise
        // check if we are connected
        return networkInfo != null && networkInfo.isConnected();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jazz_hands);

        intent = getIntent();

        if (intent.getExtras() != null) {
            isUsernameSet = intent.getExtras().getBoolean("is username set");
        }

        skipButton = (Button) findViewById(R.id.jazz_hands_skip);
        makePopButton = (Button) findViewById(R.id.make_pop_button);
        viewPager = (ViewPager) findViewById(R.id.jazz_hands_view_pager);
        viewPager.setAdapter(new JazzHandsPagerAdapter(this, getSupportFragmentManager()));
        // Hidden at start; the page-change listener can make it visible.
        makePopButton.setVisibility(View.GONE);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));


        skipButton.setOnClickListener(new SkipClickListener(this));


        makePopButton.setOnClickListener(new MakePopClickListener(this));

    }
}
