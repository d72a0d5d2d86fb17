/*
 * Runs the app's single screen: a navigation drawer, a toolbar, a row of shortcut buttons and one
 * fragment container. onCreate shows a splash fragment and subscribes to the "All" node of the
 * Firebase Realtime Database. Each data change copies settings into fields, turns two nested lists
 * into JSON objects, sets up banner and interstitial ads, and swaps the splash for the home
 * fragment. Any navigation gated by an ad first stores a destination code in interstitialType and
 * then calls showInterstitial. onAddClosed opens that destination, either at once or after the ad
 * is dismissed, then resets the code and requests the next ad.
 */
package com.example.dildar.myapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.amazonaws.com.google.gson.Gson;
import com.example.dildar.myapplication.fragment.FragmentWallpapersList;
import com.example.dildar.myapplication.fragment.HomeFragment;
import com.example.dildar.myapplication.fragment.Splash0;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the drawer listener interface means drawer item taps arrive in
 * onNavigationItemSelected, which setNavigationItemSelectedListener(this) in onCreate wires up.
 */
public class MainActivity extends ParentActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static int position = 0;
    public static String selectedWallpaper = "";
    public Toolbar toolbar;
    public DrawerLayout drawer;
    /**
     * Static, so the last loaded value carries over to later instances. getData replaces it with
     * the database value and then uses it as the type filter for addWallpapers.
     */
    public static String appName = "Wallpapers 2019";
    public static String emailAddress = "";
    public RelativeLayout adMobView;
    public AppBarLayout app_bar;
    public LinearLayout topLayout, applyHome, applyLayout, iconLayout, wallpaperLayout, previewLayout;
    /**
     * Stays 0 until the database sets it, and while it is 0 showInterstitial never shows an ad.
     */
    public int thresholdForAds = 0;
    public int pageSize = 0;
    public int gridSize = 0;
    public String selectedMobileName = "";
    Intent mainIntent;
    /**
     * These start empty and are filled from the database in onDataChange before any ad is created,
     * so the ad setup runs only after data has arrived.
     */
    public String interstitialAdUnitId = "", appId = "", bannerId = "",
            more_apps = "", facebookPage = "", mobileText = "";
    public ArrayList<JSONObject> listDataForApps = new ArrayList<>();
    public ArrayList<JSONObject> listDataForWallpapers = new ArrayList<>();
    public AppCompatTextView toolbarTitle;
    Snackbar snackbar;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Holds the whole "All" node as returned by the database, a map of keys to nested maps, lists
     * and plain values.
     */
    public HashMap<String, Object> fullData = new HashMap<>();
    public ArrayList<HashMap<String, Object>> allMobilesData = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> fullDataAllApps = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> fullDataMobileDetail = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> fullDataQuestionsSelectedMobile = new ArrayList<>();
    InterstitialAd mInterstitialAd;
    /**
     * -1 means no destination. Codes 2 to 5 come from drawer items and 6 to 9 from the shortcut
     * buttons, and onAddClosed maps each code to a screen.
     */
    public int interstitialType = -1;
    /**
     * Starts at -1 so the first increment in showInterstitial lands on 0.
     */
    public int adCount = -1;
    DatabaseReference reference;
    /**
     * Kept together with reference because removeEventListener needs the same listener object that
     * addValueEventListener returned.
     */
    ValueEventListener dataListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Grid column count: screen width in inches, plus one
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixels divided by dpi gives the width in inches; the cast truncates it. Example: 1080 px
        // at 420 dpi is 2.57, so 2, plus one gives 3 columns.
        gridSize = (int) ((double) dm.widthPixels / dm.densityDpi);
        gridSize++;

        // The app bar and the top row start hidden while the splash is shown.
        toolbar = findViewById(R.id.toolbar);
        app_bar = findViewById(R.id.app_bar);
        app_bar.setVisibility(View.GONE);
        adMobView = findViewById(R.id.adMobView);
        topLayout = findViewById(R.id.topLayout);
        topLayout.setVisibility(View.GONE);

        applyHome = findViewById(R.id.applyHome);
        applyLayout = findViewById(R.id.applyLayout);
        iconLayout = findViewById(R.id.iconLayout);
        wallpaperLayout = findViewById(R.id.wallpaperLayout);
        previewLayout = findViewById(R.id.previewLayout);

        // The home shortcut switches fragments directly, with no ad step.
        applyHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTab(new HomeFragment(), "HomeFragment");
            }
        });
        // The other four shortcuts set codes 6 to 9 and go through the interstitial gate, so their
        // screen opens in onAddClosed.
        applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialType = 6;
                showInterstitial();
            }
        });
        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialType = 7;
                showInterstitial();
            }
        });
        wallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialType = 8;
                showInterstitial();
            }
        });
        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialType = 9;
                showInterstitial();
            }
        });
        // Guarded because getSupportActionBar is only set up once a toolbar has been passed to
        // setSupportActionBar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        }
        drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer's open and closed state to the toolbar's navigation button.
        // syncState matches the indicator to the drawer's current state.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The splash goes into the container first, so that onDataChange can later find it by the
        // "Splash0" tag and replace it.
        changeTab(new Splash0(), "Splash0");
        getData();
    }

    /**
     * Fresh empty collections are assigned before a new subscription, so that data from an earlier
     * load is not mixed in.
     */
    public void clearData() {
        fullData = new HashMap<>();
        allMobilesData = new ArrayList<>();
        fullDataMobileDetail = new ArrayList<>();
        fullDataQuestionsSelectedMobile = new ArrayList<>();
    }

    public void getData() {
        clearData();
        reference = FirebaseDatabase.getInstance().getReference("All");
        // addValueEventListener fires once with the current data and again on every later change.
        // So the whole block below reruns each time, rebuilding the ads and putting the home
        // fragment back in the container.
        dataListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The node is read as a map of its children. Each setting below changes only when
                // its key is present, so a missing key keeps the field's previous value.
                fullData = (HashMap<String, Object>) dataSnapshot.getValue();

                if (fullData.containsKey("appVersion")) {
                }
                if (fullData.containsKey("appName")) {
                    appName = fullData.get("appName").toString();
                    toolbar.setTitle(appName);
                }
                if (fullData.containsKey("emailAddress")) {
                    emailAddress = fullData.get("emailAddress").toString();
                }
                if (fullData.containsKey("moreApps")) {
                    more_apps = fullData.get("moreApps").toString();
                }
                if (fullData.containsKey("facebookPage")) {
                    facebookPage = fullData.get("facebookPage").toString();
                }
                if (fullData.containsKey("mobileText")) {
                    mobileText = fullData.get("mobileText").toString();
                }
                if (fullData.containsKey("appAdsCount")) {
                    // Integer.parseInt throws NumberFormatException when the stored text is not a
                    // whole number.
                    thresholdForAds = Integer.parseInt(fullData.get("appAdsCount").toString());
                }
                if (fullData.containsKey("pageSize")) {
                    pageSize = Integer.parseInt(fullData.get("pageSize").toString());
                }
                if (fullData.containsKey("appAppId")) {
                    appId = fullData.get("appAppId").toString();
                }
                if (fullData.containsKey("appBannerId")) {
                    bannerId = fullData.get("appBannerId").toString();
                }
                if (fullData.containsKey("appInterstitialAd")) {
                    interstitialAdUnitId = fullData.get("appInterstitialAd").toString();
                }
                fullDataMobileDetail = new ArrayList<>();
                // The database returns child nodes with sequential integer keys as lists. That is
                // why "data1" and "data2" are cast to lists of maps.
                HashMap<String, Object> currentData = (HashMap<String, Object>) fullData.get("Samsung");
                HashMap<String, Object> currentData2 = (HashMap<String, Object>) fullData.get("Apps");
                fullDataAllApps = (ArrayList<HashMap<String, Object>>) currentData2.get("data1");
                fullDataMobileDetail = (ArrayList<HashMap<String, Object>>) currentData.get("data2");
                addApps();
                // Only wallpapers whose "type" matches the app name are kept. For example, with
                // appName "Wallpapers 2019", an item of type "wallpapers 2019" is kept because the
                // match ignores case.
                addWallpapers(appName);
                MobileAds.initialize(MainActivity.this, appId);
                AdRequest adRequest;
                // The same live-or-test choice is made in requestNewInterstitial, so the banner
                // and the interstitial use the same kind of request.
                if (isLiveAPK()) {
                    adRequest = new AdRequest.Builder().build();
                } else {
                    adRequest = new AdRequest.Builder().addTestDevice("656376CE5CEDAD304C655240BFECB6F7").build();
                }
                // A new banner is built on every data change. removeAllViews keeps only one banner
                // in the container at a time.
                AdView adView = new AdView(MainActivity.this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(bannerId);
                adMobView.removeAllViews();
                adMobView.addView(adView);
                adView.loadAd(adRequest);
                LoadInterstitial();
                // Pending callbacks and messages on the splash fragment's handler are dropped, so
                // nothing queued there acts after the home fragment has replaced the splash.
                Splash0 splash0 = (Splash0) getSupportFragmentManager().findFragmentByTag("Splash0");
                if (splash0 != null) {
                    if (splash0.handler != null) {
                        splash0.handler.removeCallbacksAndMessages(null);
                    }
                }
                // The home fragment replaces the splash without a back stack entry, so Back cannot
                // return to the splash. State loss is allowed because this callback can arrive
                // after the activity has saved its state.
                startFragmentWithoutBackStack(new HomeFragment(), "HomeFragment");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Errors are only logged, so the splash stays on screen.
                Log.i("MyData", databaseError.toString());
            }
        });
    }

    /**
     * The database listener would outlive this activity, so it is removed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        reference.removeEventListener(dataListener);
    }

    /**
     * This is the same transaction as changeTab: a replace with no back stack entry and a commit
     * that tolerates an already saved state.
     */
    public void startFragmentWithoutBackStack(AppCompatDialogFragment fragAr, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragAr, tag)
                .commitAllowingStateLoss();
    }

    public void addApps() {
        listDataForApps = new ArrayList<>();
        try {
            for (int i = 0; i < fullDataAllApps.size(); i++) {
                // Each map is written to JSON text with Gson and parsed back into a JSONObject. A
                // JSONException ends the loop and leaves the list partly filled.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(fullDataAllApps.get(i), Map.class));
                listDataForApps.add(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addWallpapers(String mobileDetail) {
        listDataForWallpapers = new ArrayList<>();
        try {
            for (int i = 0; i < fullDataMobileDetail.size(); i++) {
                JSONObject jsonObject = new JSONObject(new Gson().toJson(fullDataMobileDetail.get(i), Map.class));
                // optString returns an empty string when "type" is absent, so an item without a
                // type never matches a non-empty filter.
                if (jsonObject.optString("type").equalsIgnoreCase(mobileDetail)) {
                    listDataForWallpapers.add(jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new InterstitialAd is built on each data load, and its first load request is sent at once.
     */
    public void LoadInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstitialAdUnitId);
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The destination stored in interstitialType opens only after the user dismisses
                // the ad.
                onAddClosed();
            }
        });
    }

    public void showInterstitial() {
        // The count goes up before the loaded check, so calls made while no ad is ready still move
        // the count along.
        adCount++;
        Log.i("Valuee: ", "" + adCount);
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // adCount starts at -1, so the first call makes it 0 and 0 % n is 0: the first loaded
            // ad shows at once. After a show it is reset to 0, so with thresholdForAds 3 the next
            // ad shows on the third later call. Without a count (0) no ad shows. All other calls
            // go straight to onAddClosed.
            if (thresholdForAds > 0 && adCount % thresholdForAds == 0) {
                mInterstitialAd.show();
                adCount = 0;
            } else {
                onAddClosed();
            }
        } else {
            onAddClosed();
        }
    }

    /**
     * Codes 2 to 5 call clearBackStack before opening their screen, while codes 6 to 9 open theirs
     * on top of the current state. Codes 4 and 8 swap in the wallpaper list fragment. The other
     * codes start activities.
     */
    public void onAddClosed() {
        if (interstitialType == 1) {
            Intent allIcons = new Intent(MainActivity.this, ApplyWallpaperMain.class);
            startActivity(allIcons);
        } else if (interstitialType == 2) {
            clearBackStack();
            Intent allIcons = new Intent(MainActivity.this, ApplyLauncherMain.class);
            startActivity(allIcons);
        } else if (interstitialType == 3) {
            clearBackStack();
            Intent allIcons = new Intent(MainActivity.this, AllIcons.class);
            startActivity(allIcons);
        } else if (interstitialType == 4) {
            clearBackStack();
            changeTab(new FragmentWallpapersList(), "FragmentWallpapersList");

        } else if (interstitialType == 5) {
            clearBackStack();
            Intent allIcons = new Intent(MainActivity.this, RequestActivity.class);
            startActivity(allIcons);
        } else if (interstitialType == 6) {
            mainIntent = new Intent(MainActivity.this, ApplyLauncherMain.class);
            startActivity(mainIntent);
        } else if (interstitialType == 7) {
            Intent allIcons = new Intent(MainActivity.this, AllIcons.class);
            startActivity(allIcons);
        } else if (interstitialType == 8) {
            changeTab(new FragmentWallpapersList(), "FragmentWallpapersList");
        } else if (interstitialType == 9) {
            mainIntent = new Intent(MainActivity.this, AboutThemeActivity.class);
            startActivity(mainIntent);
        }
        // Resetting the code means a later ad close that was not started by a navigation choice
        // opens nothing.
        interstitialType = -1;
        // A new ad is requested after each use, whether or not one was shown, so one can be loaded
        // by the next call to showInterstitial.
        requestNewInterstitial();
    }

    public void requestNewInterstitial() {
        // Nothing is requested until LoadInterstitial has created the ad object, which happens
        // only after the first data change.
        if (mInterstitialAd != null) {
            AdRequest adRequest;
            if (isLiveAPK()) {
                adRequest = new AdRequest.Builder().build();
            } else {
                adRequest = new AdRequest.Builder().addTestDevice("656376CE5CEDAD304C655240BFECB6F7").build();
            }
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public boolean isLiveAPK() {
        PackageManager pm = getPackageManager();
        // The installer package name is null when no store installed the app, for example a build
        // installed from a computer. Such installs get test ad requests.
        String installationSource = pm.getInstallerPackageName(getPackageName());
        if (installationSource != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    /**
     * The fragment is added to the back stack under its tag. executePendingTransactions runs the
     * commit at once, so the fragment is attached when this method returns. A null fragment is
     * only logged.
     */
    public void replaceFragment(Fragment newFragment, String transactionTag) {
        if (newFragment != null) {
            FragmentManager frgManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = frgManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, newFragment, transactionTag);
            fragmentTransaction.addToBackStack(transactionTag).commit();
            frgManager.executePendingTransactions();
        } else {
            Log.i("repalaceElse", "Replace fragments with null newFragment parameter.");
        }
    }

    public void changeTab(AppCompatDialogFragment fragAr, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragAr, tag)
                .commitAllowingStateLoss();
    }

    /**
     * If a fragment with this tag already exists, the back stack is popped to the entry of that
     * name, with flag 0 keeping the entry, instead of adding a duplicate. For example, starting
     * "HomeFragment" while it is lower in the stack returns to it. The tag doubles as the back
     * stack name, which is what lets that pop find the entry.
     */
    @Override
    public void startFragment(AppCompatDialogFragment fragAr, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            getSupportFragmentManager().popBackStack(tag, 0);
        } else {
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.container, fragAr, tag).addToBackStack(tag).commitAllowingStateLoss();
        }
    }


    /**
     * Unlike changeTab, this adds the splash instead of replacing, and it commits synchronously
     * with executePendingTransactions.
     */
    public void addInitialFragment() {
        Splash0 fragment = new Splash0();
        FragmentManager frgManager = getSupportFragmentManager();
        frgManager.beginTransaction().add(R.id.container, fragment, "Splash0").commit();
        frgManager.executePendingTransactions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the "moreApps" link loaded from the database in whatever app handles browsable
            // links.
            case R.id.othersButton:
                Intent others = new Intent();
                others.setAction(Intent.ACTION_VIEW);
                others.addCategory(Intent.CATEGORY_BROWSABLE);
                others.setData(Uri.parse(more_apps));
                startActivity(others);
                break;

            case R.id.rateButton:
                final String appPackageName = getPackageName();
                // The market scheme opens an installed store app. If no app handles it,
                // ActivityNotFoundException leads to the web store page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

        }

        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                // Screens such as the wallpaper list are swapped in with no back stack entry, so
                // Back from them lands here and brings back the home fragment instead of exiting.
                if (homeFragment == null) {
                    changeTab(new HomeFragment(), "HomeFragment");
                    return;
                }
            }
            // The first press shows a message and arms the flag, and the posted task clears it
            // after 2000 ms. A second press within that time reaches super.onBackPressed, which
            // finishes the activity.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 0 && !isAppReadyToFinish) {
                showSnackBar("Press Again to Exit");
                isAppReadyToFinish = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isAppReadyToFinish = false;

                    }
                }, 2000);
            } else {
                super.onBackPressed();
            }

        }
    }

    private boolean isAppReadyToFinish = false;

    public void showSnackBar(String msg) {
        // The soft keyboard is hidden before the snackbar is shown, so it does not cover the
        // message.
        View view = findViewById(R.id.container);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        View view2 = snackbar.getView();
        view2.setBackgroundColor(ContextCompat.getColor(this, R.color.appColor));
        snackbar.show();
    }

    /**
     * Home, rate, share, more apps and the social page each clear the back stack first. The apply,
     * icons, wallpapers and request items go through the ad gate with codes 2 to 5.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.navigation_home) {
            clearBackStack();
            changeTab(new HomeFragment(), "HomeFragment");
        } else if (id == R.id.navigation_apply) {
            interstitialType = 2;
            showInterstitial();
        } else if (id == R.id.navigation_icons) {
            interstitialType = 3;
            showInterstitial();
        } else if (id == R.id.navigation_wall) {
            interstitialType = 4;
            showInterstitial();
        } else if (id == R.id.navigation_req_icons) {
            interstitialType = 5;
            showInterstitial();
        } else if (id == R.id.rateUs) {
            clearBackStack();
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (id == R.id.moreApps) {
            clearBackStack();
            Intent others = new Intent();
            others.setAction(Intent.ACTION_VIEW);
            others.addCategory(Intent.CATEGORY_BROWSABLE);
            others.setData(Uri.parse(more_apps));
            startActivity(others);
        } else if (id == R.id.shareThisApp) {
            clearBackStack();
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Sharing " + appName);
            String appPackageName = getPackageName();
            // The shared text is the store web link built from this app's package name.
            i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
            startActivity(Intent.createChooser(i, "Share " + appName));
        } else if (id == R.id.likeUsOnFacebook) {
            clearBackStack();
            newFacebookIntent(getPackageManager(), facebookPage);
        } else if (id == R.id.exitApp) {
            finish();
        }

        // The drawer is closed after every item, including items that start another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * If the app with package com.facebook.katana is installed and enabled, the page is opened
     * through its facewebmodal link. Otherwise the plain URL is used. NameNotFoundException means
     * that app is not installed and is ignored.
     */
    public void newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app can handle the link. In that case a
        // toast is shown instead of starting an activity.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please install Facebook App", Toast.LENGTH_SHORT).show();
        }
    }

}
