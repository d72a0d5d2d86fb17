/*
 * Robolectric tests that open screens from MainActivity and check what they show: the launcher
 * grid, the icon list, the icon request and the about screen. Each test starts MainActivity from
 * fixture data through AppFixture.launch and taps a control. It then uses AppFixture.open to get
 * the activity that tap started before inspecting its views.
 */
package com.example.dildar.myapplication.activity;

import static com.example.dildar.myapplication.AppFixture.all;
import static com.example.dildar.myapplication.AppFixture.launch;
import static com.example.dildar.myapplication.AppFixture.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.adapter.ApplyLauncherAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Reads the text of the TextView with this id under the given view. A missing view, or one
     * that is not a TextView, ends the test with an exception.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theLauncherGridShowsEachLauncherInstalledOrNot() throws Exception {
        MainActivity activity = launch(all(0));
        PackageInfo nova = new PackageInfo();
        nova.packageName = "com.teslacoilsw.launcher";
        // The package is registered before the grid opens, so the grid finds Nova installed while
        // other launchers, such as Solo, are not.
        shadowOf(activity.getPackageManager()).installPackage(nova);
        activity.applyLayout.performClick();
        GridView grid = open(activity, ApplyLauncherMain.class).findViewById(R.id.gridView);
        // 21 entries appear although only Nova is installed, so launchers that are missing are
        // listed too.
        assertEquals(21, grid.getAdapter().getCount());

        View installed = grid.getAdapter().getView(ApplyLauncherAdapter.NOVAButton, null, grid);
        assertEquals("Nova", text(installed, R.id.title));
        assertEquals("Installed", text(installed, R.id.txtInstalled));
        assertNull(((ImageView) installed.findViewById(R.id.list_image)).getColorFilter());
        // A missing launcher is labelled "Not installed" and its icon gets a color filter, while
        // the installed one's icon has none.
        View missing = grid.getAdapter().getView(ApplyLauncherAdapter.soloButton, null, grid);
        assertEquals("Solo", text(missing, R.id.title));
        assertEquals("Not installed", text(missing, R.id.txtInstalled));
        assertNotNull(((ImageView) missing.findViewById(R.id.list_image)).getColorFilter());
    }

    @Test
    public void theIconsGridShowsEveryListedIcon() throws Exception {
        MainActivity activity = launch(all(0));
        activity.iconLayout.performClick();
        RecyclerView icons = open(activity, AllIcons.class).findViewById(R.id.recyclerView);

        int[] listed = {R.drawable.icon_phone, R.drawable.icon_messages, R.drawable.icon_camera, R.drawable.icon_gallery};
        // The child count equals the number of listed icons only because all four rows are laid
        // out. The loop then checks each row's drawable resource in list order.
        assertEquals(listed.length, icons.getChildCount());
        for (int i = 0; i < listed.length; i++) {
            ImageView icon = icons.getChildAt(i).findViewById(R.id.ivLabel);
            assertEquals(listed[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void anIconRequestEmailsTheDatabasesAddress() throws Exception {
        MainActivity activity = launch(all(0));
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Main");
        // The activity and its MAIN/LAUNCHER filter make the package manager report this camera as
        // a launchable app, which the request list then shows.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, launcher);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navigation_req_icons, 0);
        RequestActivity request = open(activity, RequestActivity.class);
        RecyclerView apps = request.findViewById(R.id.recyclerView);

        View row = null;
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (text(apps.getChildAt(i), R.id.tvRating2).equals("com.example.camera")) {
                row = apps.getChildAt(i);
            }
        }
        // If no row carried the package name, row stays null and the click fails the test with a
        // NullPointerException.
        row.performClick();
        // The tap starts a chooser whose EXTRA_INTENT is the mail intent. Its text ends with the
        // package name and the activity class name, each on its own line.
        Intent email = shadowOf(request).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:icons@example.com", email.getDataString());
        assertEquals("Icon request", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("\ncom.example.camera\ncom.example.camera.Main"));
    }

    @Test
    public void theAboutScreenShowsTheThemeName() throws Exception {
        MainActivity activity = launch(all(0));
        activity.previewLayout.performClick();
        // The decor view is used because the text helper needs a View to search, and the activity
        // itself is not one.
        assertEquals("M41 Theme", text(open(activity, AboutThemeActivity.class).getWindow().getDecorView(), R.id.themeName));
    }
}
