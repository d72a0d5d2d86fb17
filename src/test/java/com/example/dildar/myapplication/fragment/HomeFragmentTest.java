/*
 * Robolectric tests of HomeFragment, the list that MainActivity shows under the tag HomeFragment.
 * They check that pages of rows load as the list is scrolled and stop after a short or empty page.
 * They also check that the retry card stays until data exists, and that row and header taps start
 * the expected store, share and browser intents.
 */
package com.example.dildar.myapplication.fragment;

import static com.example.dildar.myapplication.AppFixture.all;
import static com.example.dildar.myapplication.AppFixture.idle;
import static com.example.dildar.myapplication.AppFixture.launch;
import static com.example.dildar.myapplication.AppFixture.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.example.dildar.myapplication.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static HomeFragment home(MainActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
    }

    /** Scrolls the list to its end and lets the delayed page load run. */
    private static void scrollToEnd(HomeFragment home) {
        // In these tests, scrolling to the last row is what asks for the next page; size() - 1 is
        // that row's position.
        home.recyclerView.scrollToPosition(home.listData.size() - 1);
        idle(600);
    }

    @Test
    public void pagesLoadOnScrollUntilAShortLastPage() throws Exception {
        HomeFragment home = home(launch(all(7)));
        // Pages hold three entries here: seven apps load as 3, then 6, then 7.
        assertEquals(3, home.listData.size());

        scrollToEnd(home);
        assertEquals(6, home.listData.size());
        assertFalse(home.isEndData);
        scrollToEnd(home);
        assertEquals(7, home.listData.size());
        // The last page brought one entry, fewer than three, and that marks the end. The row at
        // index 6 is the seventh app, named "App 6".
        assertTrue(home.isEndData);
        assertEquals("App 6", home.listData.get(6).optString("name"));
    }

    @Test
    public void anExactMultipleOfPageSizeEndsAfterAnEmptyPage() throws Exception {
        HomeFragment home = home(launch(all(6)));
        scrollToEnd(home);
        assertEquals(6, home.listData.size());
        // Six entries fill two whole pages, so the end is not known yet.
        assertFalse(home.isEndData);

        scrollToEnd(home);
        assertEquals(6, home.listData.size());
        // Only the third, empty page sets isEndData. The adapter still counts six items, so no
        // extra row is left behind.
        assertTrue(home.isEndData);
        assertEquals(6, home.adapter.getItemCount());
    }

    @Test
    public void theRetryCardStaysWithoutDataAndHidesOnceDataIsThere() {
        // A database path that does not exist makes the load fail, so the fragment starts with no
        // data.
        MainActivity activity = launch("/nonexistent/database.json");
        activity.applyHome.performClick();
        idle(100);
        HomeFragment home = home(activity);

        assertEquals(View.VISIBLE, home.centerProgressCard2.getVisibility());
        home.centerProgressCard2.performClick();
        // A retry while there is still no data keeps the retry card shown and the progress card
        // hidden, and adds no rows.
        assertEquals(View.VISIBLE, home.centerProgressCard2.getVisibility());
        assertEquals(View.GONE, home.centerProgressCard.getVisibility());
        assertEquals(0, home.listData.size());

        // One key in the activity's fullData is enough for the next retry to hide both cards.
        activity.fullData.put("appName", "M41 Theme");
        home.centerProgressCard2.performClick();
        assertEquals(View.GONE, home.centerProgressCard.getVisibility());
        assertEquals(View.GONE, home.centerProgressCard2.getVisibility());
    }

    @Test
    public void aRowTapOpensTheStoreOrElseTheWebPage() throws Exception {
        MainActivity activity = launch(all(2));
        HomeFragment home = home(activity);
        home.recyclerView.getChildAt(1).performClick();
        // By default the shadow accepts any started intent, so the market link is what the tap
        // asks for first.
        assertEquals(Uri.parse("market://details?id=com.example.app1"), nextStarted(activity).getData());

        // Without a store app only the web page can be opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.example.app1"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.recyclerView.getChildAt(1).performClick();
        assertEquals(web.getData(), nextStarted(activity).getData());
    }

    @Test
    public void headerButtonsRateShareAndShowMoreApps() throws Exception {
        MainActivity activity = launch(all(1));
        HomeFragment home = home(activity);
        // The rate and share links both end in the app's own store path.
        String store = "details?id=" + activity.getPackageName();

        home.read_more.performClick();
        assertEquals("market://" + store, nextStarted(activity).getDataString());

        home.sharelink.performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Sharing M41 Theme", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/" + store, share.getStringExtra(Intent.EXTRA_TEXT));

        home.moreapps.performClick();
        Intent more = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.hasCategory(Intent.CATEGORY_BROWSABLE));
        // The more-apps address is opened as a browsable VIEW intent, not through the store.
        assertEquals("https://example.com/more", more.getDataString());
    }
}
