/*
 * Drives MainActivity's navigation under Robolectric: drawer items, the bottom bar, the options
 * menu, the interstitial count and the back key. Each test launches with no apps through
 * AppFixture and acts on the UI. It then reads the intent recorded as started next, or looks for
 * the fragment by tag. select and closed wrap the drawer, whose closing slide has to be run by
 * hand, so every drawer action is also checked to close it.
 */
package com.example.dildar.myapplication.activity;

import static com.example.dildar.myapplication.AppFixture.all;
import static com.example.dildar.myapplication.AppFixture.idle;
import static com.example.dildar.myapplication.AppFixture.launch;
import static com.example.dildar.myapplication.AppFixture.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.widget.TextView;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.fragment.FragmentWallpapersList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Opens the drawer, picks the item and checks that the drawer closed; returns the intent it started. */
    private static Intent select(MainActivity activity, int item) {
        // Opening without animation puts the drawer fully open at once, so the item is picked in
        // the state a user would see.
        activity.drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        assertTrue(closed(activity));
        // Returns null when the item started nothing, as for Home or a fragment switch.
        return nextStarted(activity);
    }

    /** Lets the drawer's closing slide run to its end (Robolectric draws no frames to move it). */
    private static boolean closed(MainActivity activity) {
        // The long idle lets the drawer's scroller time run out. computeScroll then moves the
        // drawer to its final position, and the short idle runs whatever that posted.
        idle(1000);
        activity.drawer.computeScroll();
        idle(100);
        return !activity.drawer.isDrawerOpen(GravityCompat.START);
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static boolean shows(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    @Test
    public void drawerItemsOpenTheirScreensAndPages() throws Exception {
        MainActivity activity = launch(all(0));
        // The store path shared by the rate intent and the share text: details?id= followed by the
        // package name.
        String store = "details?id=" + activity.getPackageName();
        // A fragment is pushed first so that choosing Home can be seen to clear the back stack to
        // zero entries.
        activity.startFragment(new FragmentWallpapersList(), "FragmentWallpapersList");
        idle(100);
        assertNull(select(activity, R.id.navigation_home));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        assertEquals(ApplyLauncherMain.class.getName(), started(select(activity, R.id.navigation_apply)));
        assertEquals(AllIcons.class.getName(), started(select(activity, R.id.navigation_icons)));
        // Wallpapers swaps the fragment in place and starts no activity; Home then swaps back.
        assertNull(select(activity, R.id.navigation_wall));
        assertTrue(shows(activity, "FragmentWallpapersList"));
        assertNull(select(activity, R.id.navigation_home));
        assertTrue(shows(activity, "HomeFragment"));
        assertEquals(RequestActivity.class.getName(), started(select(activity, R.id.navigation_req_icons)));
        // Rate opens the market URI. The share item starts a chooser whose wrapped intent carries
        // the web store link with the same path.
        assertEquals("market://" + store, select(activity, R.id.rateUs).getDataString());
        assertEquals("https://example.com/more", select(activity, R.id.moreApps).getDataString());
        Intent share = select(activity, R.id.shareThisApp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/" + store, share.getStringExtra(Intent.EXTRA_TEXT));

        // With no app installed for the page, the item starts nothing and shows a toast.
        assertNull(select(activity, R.id.likeUsOnFacebook));
        assertEquals("Please install Facebook App", ShadowToast.getTextOfLatestToast());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        Uri page = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/m41theme");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = facebook.packageName;
        app.activityInfo.name = "Main";
        // The package is installed and a resolver is registered for the page's URI. With both in
        // place, the same item opens that URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), app);
        assertEquals(page, select(activity, R.id.likeUsOnFacebook).getData());

        // Exit starts nothing and finishes the activity.
        select(activity, R.id.exitApp);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBottomBarOpensItsScreens() throws Exception {
        MainActivity activity = launch(all(0));
        // Apply, icons and preview start activities directly. Wallpaper and home swap fragments,
        // and each swap needs an idle because fragment commits run later on the looper.
        activity.applyLayout.performClick();
        assertEquals(ApplyLauncherMain.class.getName(), started(nextStarted(activity)));
        activity.iconLayout.performClick();
        assertEquals(AllIcons.class.getName(), started(nextStarted(activity)));
        activity.previewLayout.performClick();
        assertEquals(AboutThemeActivity.class.getName(), started(nextStarted(activity)));
        activity.wallpaperLayout.performClick();
        idle(100);
        assertTrue(shows(activity, "FragmentWallpapersList"));
        activity.applyHome.performClick();
        idle(100);
        assertTrue(shows(activity, "HomeFragment"));
    }

    @Test
    public void theOptionsMenuOpensOtherAppsAndRating() throws Exception {
        MainActivity activity = launch(all(0));
        // clickMenuItem goes through the options item callback. Others sends a browsable intent to
        // the moreApps address, and Rate sends the market URI.
        shadowOf(activity).clickMenuItem(R.id.othersButton);
        Intent others = nextStarted(activity);
        assertTrue(others.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://example.com/more", others.getDataString());
        shadowOf(activity).clickMenuItem(R.id.rateButton);
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted(activity).getDataString());
    }

    @Test
    public void theInterstitialShowsOnTheFirstAndThenEveryThirdNavigation() throws Exception {
        MainActivity activity = launch(all(0));
        StringBuilder shown = new StringBuilder();
        // Trace with threshold 3: navigation 1 shows the ad, 2 and 3 only count, 4 shows it again,
        // and so on to 7. That yields the string 147.
        for (int navigation = 1; navigation <= 7; navigation++) {
            activity.applyLayout.performClick();
            // A shown ad resets the count to 0; the screen opens once either way.
            shown.append(activity.adCount == 0 ? navigation : "");
            assertEquals(ApplyLauncherMain.class.getName(), started(nextStarted(activity)));
            // This second read being null proves each click started exactly one activity,
            // including clicks where the ad showed.
            assertNull(nextStarted(activity));
        }
        assertEquals("147", shown.toString());

        // A database without appAdsCount leaves 0: no ad, and the screen still opens.
        activity.thresholdForAds = 0;
        activity.applyLayout.performClick();
        assertEquals(ApplyLauncherMain.class.getName(), started(nextStarted(activity)));
    }

    @Test
    public void backClosesTheDrawerPopsReturnsHomeThenExitsOnASecondBack() throws Exception {
        MainActivity activity = launch(all(0));
        // Back first closes an open drawer and touches nothing else.
        activity.drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertTrue(closed(activity));

        activity.startFragment(new FragmentWallpapersList(), "FragmentWallpapersList");
        idle(100);
        // The next back pops the pushed fragment, leaving an empty back stack.
        activity.onBackPressed();
        idle(100);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.wallpaperLayout.performClick();
        idle(100);
        // From the wallpapers list opened by the bottom bar, back brings HomeFragment back.
        activity.onBackPressed();
        idle(100);
        assertTrue(shows(activity, "HomeFragment"));

        // On Home, the first back only shows the exit snackbar.
        activity.onBackPressed();
        TextView message = activity.snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Press Again to Exit", message.getText().toString());
        // Waiting 2100 ms lets the first press lapse, so the next back only warns again, with a
        // snackbar set. A press right after that one finishes the activity.
        idle(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.snackbar);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
