/*
 * Checks MainActivity's start against database files built by AppFixture.all. It covers the values
 * read into fields and statics, the home list, wallpaper filtering by type, an unreadable file and
 * a recreated activity. Each test launches through AppFixture, which idles the main looper so the
 * answer is in before the asserts run.
 */
package com.example.dildar.myapplication.activity;

import static com.example.dildar.myapplication.AppFixture.all;
import static com.example.dildar.myapplication.AppFixture.idle;
import static com.example.dildar.myapplication.AppFixture.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.fragment.HomeFragment;
import com.example.dildar.myapplication.fragment.Splash0;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchReadsTheDatabaseAndShowsHome() throws Exception {
        // Two apps and one wallpaper whose type equals the app name. The fixture sets both
        // pageSize and appAdsCount to 3, and they are read into pageSize and thresholdForAds.
        MainActivity activity = launch(all(2, "M41 Theme"));

        assertEquals("M41 Theme", activity.toolbar.getTitle().toString());
        assertEquals(3, activity.pageSize);
        assertEquals(3, activity.thresholdForAds);
        assertEquals("icons@example.com", MainActivity.emailAddress);
        assertEquals("https://example.com/more", activity.more_apps);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("HomeFragment"));
        assertEquals(View.VISIBLE, activity.topLayout.getVisibility());
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Both rows fit, so the RecyclerView has exactly two children; row 1 holds App 1 and its
        // description About 1 from the fixture.
        assertEquals(2, rows.getChildCount());
        View second = rows.getChildAt(1);
        assertEquals("App 1", ((TextView) second.findViewById(R.id.tvRating1)).getText().toString());
        assertEquals("About 1", ((TextView) second.findViewById(R.id.tvRating2)).getText().toString());
    }

    @Test
    public void wallpapersAreThoseOfTheAppNameIgnoringCase() throws Exception {
        // The types at positions 0 and 2 match the app name when case is ignored. The wallpaper
        // typed other and the one with no type are dropped, leaving w0 then w2 in order.
        JSONObject all = all(1, "M41 Theme", "other", "m41 THEME", null);
        MainActivity activity = launch(all);

        assertEquals(2, activity.listDataForWallpapers.size());
        assertTrue(activity.listDataForWallpapers.get(0).optString("url").endsWith("/w0.png"));
        assertTrue(activity.listDataForWallpapers.get(1).optString("url").endsWith("/w2.png"));
    }

    @Test
    public void anUnreadableDatabaseIsLoggedAndTheSplashStays() {
        // The file cannot be read, so the first log entry under the tag MyData starts with
        // DatabaseError. Splash0 stays shown and fullData stays empty.
        MainActivity activity = launch("/nonexistent/database.json");

        assertTrue(ShadowLog.getLogsForTag("MyData").get(0).msg.startsWith("DatabaseError"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Splash0") instanceof Splash0);
        assertEquals(0, activity.fullData.size());
    }

    @Test
    public void aRecreatedActivityAloneHearsTheDatabase() {
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/database.json");
        // Without setup the activity is driven by hand to resume, and no idle runs before
        // recreate. The first instance is therefore replaced before any answer is delivered, and
        // only the new instance should get data and show HomeFragment.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity first = controller.get();
        controller.recreate();
        idle(100);

        assertEquals(0, first.fullData.size());
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("HomeFragment"));
    }
}
