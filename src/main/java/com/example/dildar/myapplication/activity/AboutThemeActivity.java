package com.example.dildar.myapplication.activity;

import android.os.Bundle;
import android.widget.TextView;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

/**
 * About the theme: its name, MainActivity.appName, with the launcher icon and a description.
 */
public class AboutThemeActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_about);

        TextView themeName = findViewById(R.id.themeName);
        themeName.setText(MainActivity.appName);
    }
}
