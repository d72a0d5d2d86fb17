/*
 * Base activity with shared screen helpers: fragment navigation on a back stack keyed by tag, a
 * toolbar with a back arrow, date and time pickers that write formatted text into an edit field,
 * and message notifications. The picker helpers store the target field first, and the picker
 * callbacks onDateSet and onTimeSet later write into it, so a show call must come before its
 * callback. callNotification collects message lines in a static list and posts them as one inbox
 * notification. Tapping it sends an intent that carries the message JSON under "data", which
 * callNotificationFragment parses when onNewIntent receives it.
 */
package com.example.dildar.myapplication.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class ParentActivity extends AppCompatActivity
        implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    /**
     * Lines shown in the inbox notification, one per message, as "fname: text". The list is
     * static, so every instance shares it, and this class only ever adds to it, so it grows with
     * each notified message.
     */
    public static List<String> messageNotifications = new ArrayList<>();
    /**
     * Checked by callNotification: while this is below zero, as with its initial -1, a message
     * whose "tag" is positive is dropped without a notification.
     */
    public static int activityStatus = -1;
    /**
     * Target fields set by showDateDialogue and showTimeDialogue and written by the matching
     * picker callbacks; a callback with no earlier show call finds null here.
     */
    AppCompatEditText dateEditText;
    AppCompatEditText timeEditText;
    public Toolbar toolbar;
    public AppCompatDialog loaderDialog = null;
    /**
     * Selects the format used by onTimeSet: 1 gives hours and minutes, 0 gives hours with ":00",
     * and any other value sets empty text.
     */
    int isMintOption = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * If a fragment is already on the back stack under this tag, popBackStack with flag 0 pops
     * only the entries above it, leaving it on top. Otherwise the fragment replaces the
     * container's content with enter and exit animations and is pushed under the same tag, so a
     * later call with that tag takes the first branch.
     */
    public void startFragment(AppCompatDialogFragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            getSupportFragmentManager().popBackStack(tag, 0);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R.anim.enter,
                            bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R.anim.exit,
                            bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R.anim.pop_enter,
                            bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R.anim.pop_exit)
                    .replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
        }
    }

    /**
     * Popping the oldest entry with POP_BACK_STACK_INCLUSIVE removes it and every entry above it,
     * which empties the stack. An exception from the fragment manager is printed and ignored, and
     * the log line is written either way.
     */
    public void clearBackStack() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            if (manager.getBackStackEntryCount() > 0) {
                FragmentManager.BackStackEntry first = manager.getBackStackEntryAt(0);
                manager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("backStack", " cleared.");
    }

    /**
     * Shows a layout whose toolbar becomes the action bar, with a back arrow that leaves the screen.
     */
    public void setContentViewWithToolbar(int layoutResID) {
        setContentView(layoutResID);
        // Runs after setContentView so that the toolbar id is looked up in the layout just set.
        toolbar = findViewById(bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R.id.toolbar);
        setSupportActionBar(toolbar);
        setBackIcon(true);
    }

    /**
     * The toolbar's back arrow leaves the screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Does nothing when no action bar is attached, for example before setContentViewWithToolbar
     * has set one.
     */
    public void setBackIcon(boolean showIcon) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showIcon);
        }
    }


    public void showTimeDialogue(AppCompatEditText timeEditText) {
        this.timeEditText = timeEditText;
        // Opens in 12-hour mode (the last argument is false) at the current hour, with minutes at
        // 0.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                0
                ,
                false
        );

        // Steps of 1 hour and 15 minutes, so the picked minutes are 0, 15, 30 or 45.
        tpd.setTimeInterval(1, 15);
        tpd.show(getFragmentManager(), "Timepickerdialog");

    }

    public void showDateDialogue(AppCompatEditText dateEditText, Calendar c, Calendar maxDate) {
        this.dateEditText = dateEditText;

        Calendar now = Calendar.getInstance();
        // Opens on today's date. c is the earliest and maxDate the latest selectable date, and
        // either may be null to leave that side unbounded.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                ParentActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)

        );
        dpd.setAccentColor(ContextCompat.getColor(this,
                bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R.color.colorPrimary));
        if (c != null) {
            dpd.setMinDate(c);
        }
        if (maxDate != null) {
            dpd.setMaxDate(maxDate);
        }
        dpd.show(getFragmentManager(), "Datepickerdialog");

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String month, day;
        // The picker's month is zero-based, so it is shifted before padding. For example,
        // monthOfYear 2 and dayOfMonth 5 give month "03" and day "05", and the text becomes the
        // year followed by "-03-05".
        monthOfYear = monthOfYear + 1;

        if ((monthOfYear) < 10)
            month = ("0" + (monthOfYear));
        else
            month = ("" + (monthOfYear));
        if (dayOfMonth < 10)
            day = ("0" + dayOfMonth);
        else
            day = ("" + dayOfMonth);

        String date = ("" + year + "-" + (month) + "-" + (day));
        dateEditText.setText(date);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        String hourString, minuteString, secondString;
        // Each part is padded to two digits. hourOfDay 9 and minute 15 give "09:15" when
        // isMintOption is 1, and "09:00" when it is 0.
        if (hourOfDay < 10)
            hourString = ("0" + hourOfDay);
        else
            hourString = ("" + hourOfDay);
        if (minute < 10)
            minuteString = ("0" + minute);
        else
            minuteString = ("" + minute);
        if (second < 10)
            secondString = ("0" + second);
        else
            secondString = ("" + second);
        String time = "";
        if (isMintOption == 1)
            time = (hourString + ":" + minuteString);
        else if (isMintOption == 0) {
            time = (hourString + ":00");

        }
        timeEditText.setText(time);
    }


    /**
     * Scales by the system display density and truncates the result. 16 dp at density 2.0 gives
     * 32, and 3 dp at density 1.5 gives 4.5, which becomes 4.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public void callNotificationFragment(Intent intent) {
        JSONObject objectNotification;
        try {
            // Reads the JSON that callNotification puts into the tap intent under "data". A
            // missing or malformed extra throws, and the exception is printed and ignored.
            String data = intent.getStringExtra("data");

            objectNotification = new JSONObject(data);

            Log.i("dataComing", objectNotification.toString());

            objectNotification.optInt("tag");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded.
        getIntent().setAction("");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        callNotificationFragment(intent);
    }

    public void callNotification(JSONObject object) {
        Log.i("Notification Object", object.toString());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Returns before anything is added to the list when the message's "tag" is positive and
        // activityStatus is negative.
        if (object.optInt("tag") > 0 && activityStatus < 0) {
            return;
        }

        messageNotifications.add(object.optString("fname") + ": " + object.optString("text"));

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // Sets a title for the Inbox in expanded layout
        inboxStyle.setBigContentTitle("Medora Message");
        // Moves events into the expanded layout
        if (messageNotifications.size() > 2) {
            // The count leaves out one line. With three stored messages it reads "+2 more", and
            // with one or two messages no summary is set.
            inboxStyle.setSummaryText("+" + (messageNotifications.size() - 1) + " more");
        }
        // Every stored message is added again, so the expanded notification lists the whole
        // history, not just the newest message.
        for (int i = 0; i < messageNotifications.size(); i++) {
            inboxStyle.addLine(messageNotifications.get(i));
        }

        Intent viewIntent = new Intent(this, MainActivity.class);
        if (activityStatus == 1 || activityStatus == 2) {
        }
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping opens MainActivity with the message JSON under "data", the key that
        // callNotificationFragment reads, and "chat" set to 1.
        viewIntent.putExtra("data", object.toString());
        viewIntent.putExtra("chat", 1);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras with the newest message on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, viewIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bm = BitmapFactory.decodeResource(getResources(),
                bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(bm)
                .setContentTitle(object.optString("fname"))
                .setNumber(messageNotifications.size())
                .setStyle(inboxStyle)
                .setContentText(object.optString("text"))
                .setAutoCancel(true);


        // Sound and vibration both default to true when never stored. With sound off, the sound is
        // set to null.
        boolean sound = sp.getBoolean("getSound", true);
        if (sound) {
            notificationBuilder.setSound(defaultSoundUri);
        } else {
            notificationBuilder.setSound(null);
        }

        boolean vibration = sp.getBoolean("getVibration", true);
        // The first value is a delay and the rest alternate on and off, all 1000 ms: wait 1 s,
        // vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
        if (vibration)
            // Vibration
            notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The fixed id 1 makes each call replace the previous notification instead of adding
        // another.
        notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());

    }

    /**
     * Returns the launcher icon on every API level.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        if (useWhiteIcon) {
        }
        return bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R.mipmap.ic_launcher;
    }
}
