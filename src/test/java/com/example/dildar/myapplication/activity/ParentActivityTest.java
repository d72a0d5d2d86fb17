/*
 * Robolectric tests of the date and time pickers and the message notification that ParentActivity
 * offers. They run on an AboutThemeActivity, which the field types show is a ParentActivity. The
 * first test shows each dialog, finds it by tag, drives it and reads what it writes into an
 * AppCompatEditText. The second feeds JSON messages to callNotification and reads the single
 * posted notification back through the shadow NotificationManager.
 */
package com.example.dildar.myapplication.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatEditText;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ParentActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity that setup()
     * has created, started and resumed.
     */
    private final ActivityController<AboutThemeActivity> controller = Robolectric.buildActivity(AboutThemeActivity.class).setup();
    private final ParentActivity activity = controller.get();

    @Test
    public void thePickersWriteDateAndTimeIntoTheirFields() {
        AppCompatEditText date = new AppCompatEditText(activity);
        Calendar min = Calendar.getInstance();
        min.set(2026, Calendar.JANUARY, 10);
        Calendar max = Calendar.getInstance();
        max.set(2026, Calendar.DECEMBER, 20);
        activity.showDateDialogue(date, min, max);
        // Showing the dialog only queues a fragment transaction; without running it here,
        // findFragmentByTag would return null.
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog datePicker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Calendar months count from zero, so these are the days just before the minimum of 10
        // January and just after the maximum of 20 December.
        assertTrue(datePicker.isOutOfRange(2026, Calendar.JANUARY, 9));
        assertTrue(datePicker.isOutOfRange(2026, Calendar.DECEMBER, 21));
        datePicker.onDayOfMonthSelected(2026, Calendar.FEBRUARY, 5);
        datePicker.notifyOnDateListener();
        assertEquals("2026-02-05", date.getText().toString());

        AppCompatEditText time = new AppCompatEditText(activity);
        activity.showTimeDialogue(time);
        activity.getFragmentManager().executePendingTransactions();
        TimePickerDialog timePicker = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        // 9:37 is rejected while 9:45 is accepted, so the dialog does not allow every minute.
        assertTrue(timePicker.isOutOfRange(new Timepoint(9, 37)));
        assertFalse(timePicker.isOutOfRange(new Timepoint(9, 45)));
        RadialPickerLayout dial = timePicker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker);
        dial.setTime(new Timepoint(9, 30));
        timePicker.notifyOnDateListener();
        assertEquals("09:30", time.getText().toString());
        // The field is read when the listener runs, not when the dialog opened: setting it to 0 on
        // the same open dialog turns 9:30 into 09:00.
        activity.isMintOption = 0;
        timePicker.notifyOnDateListener();
        assertEquals("09:00", time.getText().toString());
    }

    private static JSONObject message(String fname, String text) throws Exception {
        return new JSONObject().put("fname", fname).put("text", text);
    }

    @Test
    public void messagesGatherInOneNotificationThatBringsTheMessageBack() throws Exception {
        // The list is static and outlives the activity, so it is emptied first to keep other
        // tests' messages out of the count.
        ParentActivity.messageNotifications.clear();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        activity.callNotification(message("Ann", "Hi"));
        JSONObject second = message("Bob", "Hello");
        activity.callNotification(second);

        // Both messages share one notification under id 1. The latest message gives its title and
        // text, and each stored message gives one "fname: text" line, oldest first.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Bob", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertArrayEquals(new CharSequence[]{"Ann: Hi", "Bob: Hello"}, notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertNull(notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
        assertNotNull(notification.sound);
        assertNotNull(notification.vibrate);
        // The tap intent targets MainActivity and carries the latest message as JSON text in the
        // extra "data". Delivering it to the activity makes it log that extra under the tag
        // dataComing.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(second.toString(), tap.getStringExtra("data"));
        controller.newIntent(tap);
        assertEquals(second.toString(), ShadowLog.getLogsForTag("dataComing").get(0).msg);

        activity.callNotification(message("Cy", "Hey"));
        // With three stored messages the summary line reads "+2 more"; with two there was none.
        assertEquals("+2 more", shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        // A message with a tag still goes through callNotification but is not added to the list,
        // which stays at three.
        activity.callNotification(message("Dee", "Tagged").put("tag", 1));
        assertEquals(3, ParentActivity.messageNotifications.size());

        // commit writes at once, so the next call already sees sound switched off and posts
        // without a sound.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("getSound", false).commit();
        activity.callNotification(message("Eve", "Quiet"));
        assertNull(shadowOf(manager).getNotification(1).sound);
        assertFalse(ParentActivity.messageNotifications.contains("Dee: Tagged"));
    }
}
