/*
 * Builds the icon request list from the package manager. Every activity that answers a MAIN intent
 * in the LAUNCHER category becomes a JSONObject holding its label, package and activity name. Rows
 * show the label and package with that activity's icon. Tapping a row hands its object to
 * sendRequest, which composes an email to MainActivity.emailAddress and offers it through a
 * chooser.
 */
package com.example.dildar.myapplication.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.Files.FillAdapter;
import com.example.dildar.myapplication.Files.RecyclerAdapterWithInterface;
import com.example.dildar.myapplication.Files.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The icon request: lists the installed apps that have a launcher entry; a tap asks for that
 * app's icon by email to MainActivity.emailAddress.
 */
public class RequestActivity extends ParentActivity {
    public ArrayList<JSONObject> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_list);

        final PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The list has one entry per launcher activity, not per app, so a package with two
        // launcher entries gives two rows. The query runs only in onCreate, so apps installed
        // later appear only after the activity is created again.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            HashMap<String, Object> app = new HashMap<>();
            // loadLabel returns a CharSequence; toString stores it in the JSONObject as a plain
            // string.
            app.put("label", info.loadLabel(pm).toString());
            app.put("package", info.activityInfo.packageName);
            app.put("activity", info.activityInfo.name);
            listData.add(new JSONObject(app));
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerAdapterWithInterface(this, listData, R.layout.custom_apps, new FillAdapter() {
            @Override
            public void setonBindRecyclerView(RecyclerView.ViewHolder holderr, int position) {
                ViewHolder holder = (ViewHolder) holderr;
                // Declared final so the click listener below can capture it.
                final JSONObject app = listData.get(position);
                holder.vhTextViews.get(getString(R.string.tvRating1)).setText(app.optString("label"));
                holder.vhTextViews.get(getString(R.string.tvRating2)).setText(app.optString("package"));
                try {
                    // getActivityIcon throws NameNotFoundException when the component is no longer
                    // installed, for example if the app was removed after the list was built. The
                    // exception is only printed, and this bind sets no image.
                    holder.vhImageViews.get(getString(R.string.ivLabel)).setImageDrawable(pm.getActivityIcon(
                            new ComponentName(app.optString("package"), app.optString("activity"))));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Each bind replaces the row's listener, so a recycled row sends the object of its
                // current position.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest(app);
                    }
                });
            }
        }));
    }

    public void sendRequest(JSONObject app) {
        // ACTION_SENDTO with a mailto URI is answered by apps that handle mailto. The address sits
        // in the URI, and the subject and body go in extras.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + MainActivity.emailAddress));
        email.putExtra(Intent.EXTRA_SUBJECT, "Icon request");
        // The body puts the label, package and activity name on three lines, for example Clock,
        // com.example.clock and com.example.clock.Main.
        email.putExtra(Intent.EXTRA_TEXT, app.optString("label") + "\n" + app.optString("package")
                + "\n" + app.optString("activity"));
        startActivity(Intent.createChooser(email, "Send icon request"));
    }
}
