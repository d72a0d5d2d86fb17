/*
 * Robolectric tests of the wallpaper grid and of the screen that shows one wallpaper. One helper
 * opens the grid from MainActivity's bottom bar. Another taps the second wallpaper and takes the
 * FragmentWallpapersSet of the ApplyWallpaperMain that the tap started. The set, lock-screen and
 * save actions finish later, so those tests wait for their toast and then check the shadow
 * WallpaperManager or the file on external storage.
 */
package com.example.dildar.myapplication.fragment;

import static com.example.dildar.myapplication.AppFixture.all;
import static com.example.dildar.myapplication.AppFixture.idle;
import static com.example.dildar.myapplication.AppFixture.launch;
import static com.example.dildar.myapplication.AppFixture.open;
import static com.example.dildar.myapplication.AppFixture.served;
import static com.example.dildar.myapplication.AppFixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.example.dildar.myapplication.activity.ApplyWallpaperMain;
import com.example.dildar.myapplication.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {
    /**
     * The file that the save action is expected to write for the wallpaper opened by
     * openSecondWallpaper; tests check its length or its absence.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Samsung/M41 Theme 1.jpg");

    /** Opens the wallpaper grid from the bottom bar. */
    private static FragmentWallpapersList grid(MainActivity activity) {
        activity.wallpaperLayout.performClick();
        // Gives the fragment transaction and the first page load time to run before the fragment
        // is looked up by tag.
        idle(100);
        return (FragmentWallpapersList) activity.getSupportFragmentManager().findFragmentByTag("FragmentWallpapersList");
    }

    /** Taps the second wallpaper of the grid and opens the screen that the tap asks for. */
    private static FragmentWallpapersSet openSecondWallpaper() throws Exception {
        // Three wallpapers named after the theme, so the grid has a second one to tap.
        MainActivity activity = launch(all(0, "M41 Theme", "M41 Theme", "M41 Theme"));
        grid(activity).recyclerView.getChildAt(1).performClick();
        ApplyWallpaperMain screen = open(activity, ApplyWallpaperMain.class);
        return (FragmentWallpapersSet) screen.getSupportFragmentManager().findFragmentByTag("FragmentWallpapersSet");
    }

    private static ShadowWallpaperManager wallpapers() {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theGridPagesWithGridSizeColumns() throws Exception {
        // One of the six entries carries another name and is left out, so five wallpapers appear.
        MainActivity activity = launch(all(0, "M41 Theme", "M41 Theme", "other", "M41 Theme", "M41 Theme", "M41 Theme"));
        FragmentWallpapersList grid = grid(activity);
        assertEquals(activity.gridSize, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.listData.size());

        // Without any scroll, waiting lets the remaining two load. Two is fewer than a page of
        // three, so the list ends.
        idle(600);
        assertEquals(5, grid.listData.size());
        assertTrue(grid.isEndData);
        // All five rows are laid out, so the child count matches the data.
        assertEquals(5, grid.recyclerView.getChildCount());
    }

    @Test
    public void theGridsRetryCardHidesBothCardsOnceDataIsThere() {
        MainActivity activity = launch("/nonexistent/database.json");
        FragmentWallpapersList grid = grid(activity);
        assertEquals(View.VISIBLE, grid.centerProgressCard2.getVisibility());

        activity.fullData.put("appName", "M41 Theme");
        grid.centerProgressCard2.performClick();
        assertEquals(View.GONE, grid.centerProgressCard.getVisibility());
        assertEquals(View.GONE, grid.centerProgressCard2.getVisibility());
    }

    @Test
    public void aTapOpensTheWallpaperScreenWithThatImage() throws Exception {
        FragmentWallpapersSet set = openSecondWallpaper();

        // The tap stores the chosen URL and index in static fields of MainActivity, where the
        // wallpaper screen reads them.
        assertTrue(MainActivity.selectedWallpaper.endsWith("/w1.png"));
        assertEquals(1, MainActivity.position);
        // The image loads asynchronously, so the test polls until a drawable is set.
        waitFor(() -> set.imageView.getDrawable() != null);
        assertNotNull(set.imageView.getDrawable());
        // The fixture's list of served paths must include /w1.png, so the image came from that
        // address.
        assertTrue(served.contains("/w1.png"));
    }

    @Test
    public void theFabOpensAndClosesTheThreeActionRows() throws Exception {
        FragmentWallpapersSet set = openSecondWallpaper();
        View[] rows = {set.setWallpaperLayout, set.topLayout, set.bottomUpLayout};
        assertEquals(View.GONE, set.topLayout.getVisibility());

        // Each fab tap shows or hides all three rows together.
        set.fab.performClick();
        for (View row : rows) {
            assertEquals(View.VISIBLE, row.getVisibility());
        }
        set.fab.performClick();
        for (View row : rows) {
            assertEquals(View.GONE, row.getVisibility());
        }
    }

    @Test
    public void homeScreenSetsTheSystemWallpaper() throws Exception {
        FragmentWallpapersSet set = openSecondWallpaper();
        set.fab.performClick();
        set.setWallpaperLayout.performClick();

        // Waiting for the success toast orders the bitmap check after the background work.
        waitFor(() -> "Wallpaper applied successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void lockScreenSetsTheLockWallpaperOnly() throws Exception {
        FragmentWallpapersSet set = openSecondWallpaper();
        set.fab.performClick();
        set.topLayout.performClick();

        waitFor(() -> "Wallpaper applied successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(wallpapers().getBitmap(WallpaperManager.FLAG_LOCK));
        // The lock-screen action leaves the home-screen wallpaper unset.
        assertNull(wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void saveWritesTheImageIntoTheSamsungFolder() throws Exception {
        FragmentWallpapersSet set = openSecondWallpaper();
        // With the write permission granted, the save goes ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        set.fab.performClick();
        set.bottomUpLayout.performClick();

        waitFor(() -> "Saved in Samsung Folder".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void saveWithoutThePermissionAsksForItAndWritesNothing() throws Exception {
        FragmentWallpapersSet set = openSecondWallpaper();
        set.fab.performClick();
        set.bottomUpLayout.performClick();
        // A fixed wait gives any background write time to run, so a missing file is not just a
        // slow one.
        idle(500);

        // The request asks for write access and then read access to external storage, in that
        // order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(set.getActivity()).getLastRequestedPermission().requestedPermissions);
        assertFalse(saved.exists());
    }

    @Test
    public void aFailedDownloadSetsAndSavesNothingAndSaysSo() throws Exception {
        FragmentWallpapersSet set = openSecondWallpaper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The static field is changed after the screen is open and is read again when an action
        // runs, so both actions below use this missing file.
        MainActivity.selectedWallpaper = "file:///nonexistent/w1.png";
        set.fab.performClick();
        set.topLayout.performClick();
        // Waiting on the toast count rather than its text tells the first failure's toast apart
        // from the second's.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Wallpaper could not be applied", ShadowToast.getTextOfLatestToast());
        // The failed download leaves the lock wallpaper unset.
        assertNull(wallpapers().getBitmap(WallpaperManager.FLAG_LOCK));

        set.bottomUpLayout.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
    }
}
