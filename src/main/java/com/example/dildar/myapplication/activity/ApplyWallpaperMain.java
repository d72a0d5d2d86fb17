/*
 * Hosts FragmentWallpapersSet in R.id.container and adds storage-permission helpers.
 * needsStoragePermission checks the write permission, and checkPermissions asks for write and read
 * together.
 */
package com.example.dildar.myapplication.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.fragment.FragmentWallpapersSet;

/**
 * Hosts FragmentWallpapersSet for MainActivity.selectedWallpaper.
 */
public class ApplyWallpaperMain extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_wallpaper);
        // On recreation the fragment manager restores the fragment itself, so adding it only when
        // there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new FragmentWallpapersSet(), "FragmentWallpapersSet").commit();
        }
    }

    /**
     * True where the storage permission is not granted yet.
     */
    public boolean needsStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
    }

    public void checkPermissions() {
        // The answer arrives later through the activity's permission result callback with request
        // code 1. This call returns before the user decides, so needsStoragePermission must be
        // checked again afterwards.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }
}
