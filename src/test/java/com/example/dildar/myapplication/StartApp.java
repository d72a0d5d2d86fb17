/*
 * Runs the app's start in a unit test. It points the database file property at stubs/database.json
 * and builds MainActivity through its full lifecycle. It then idles the main looper so the data
 * can arrive and reads the toolbar title and each laid-out home row. Nothing is asserted: the
 * printed lines are the output.
 */
package com.example.dildar.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.activity.MainActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): launches MainActivity as the launcher would, with the database
 * stand-in reading stubs/database.json, and prints what the Home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Set before the activity is built, as AppFixture.launch also does.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/database.json");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's paused main looper runs posted work only when idled. The 100 ms idle lets
        // the database answer and the home list come up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        System.out.println("Title: " + activity.toolbar.getTitle());
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Only rows the RecyclerView has laid out are its children, so a long list prints just the
        // visible ones.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tvRating1)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.tvRating2)).getText());
        }
    }
}
