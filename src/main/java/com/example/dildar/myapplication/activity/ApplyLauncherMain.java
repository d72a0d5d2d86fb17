/*
 * Fills a GridView with every launcher id from ApplyLauncherAdapter.AVIATEButton to soloButton and
 * leaves each cell to ApplyLauncherAdapter.
 */
package com.example.dildar.myapplication.activity;

import android.os.Bundle;
import android.widget.GridView;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.adapter.ApplyLauncherAdapter;

import java.util.ArrayList;

/**
 * The grid of launchers, each shown installed or not.
 */
public class ApplyLauncherMain extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_apply_launcher);

        ArrayList<Integer> launchers = new ArrayList<>();
        // The loop treats the adapter's constants as a consecutive range with both ends included.
        // If soloButton were below AVIATEButton, the grid would be empty.
        for (int id = ApplyLauncherAdapter.AVIATEButton; id <= ApplyLauncherAdapter.soloButton; id++) {
            launchers.add(id);
        }
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new ApplyLauncherAdapter(this, launchers));
    }
}
