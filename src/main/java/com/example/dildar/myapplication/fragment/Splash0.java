/*
 * Splash screen fragment. It inflates the splash0 layout into mFragView, the field that
 * ParentFragment.initAnnotation reads from.
 */
package com.example.dildar.myapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.ParentFragment;

/**
 * The splash screen, shown until MainActivity has the database's data.
 */
public class Splash0 extends ParentFragment {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment,
     * normally the main thread, and posts work there.
     */
    public Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragView = inflater.inflate(R.layout.splash0, container, false);
        return mFragView;
    }
}
