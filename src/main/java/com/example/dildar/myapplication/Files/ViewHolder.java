/*
 * Indexes a row's views once, when the holder is built. collect walks the view tree depth-first
 * and files each TextView and ImageView that has an id under its resource entry name. Binders can
 * then fetch views by name on every bind without calling findViewById.
 */
package com.example.dildar.myapplication.Files;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Holds a row's TextViews and ImageViews, keyed by the names of their ids.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public View view;
    public HashMap<String, TextView> vhTextViews = new HashMap<>();
    public HashMap<String, ImageView> vhImageViews = new HashMap<>();

    public ViewHolder(View view) {
        super(view);
        this.view = view;
        collect(view);
    }

    private void collect(View child) {
        // A view without an id is skipped, but its children are still visited below.
        if (child.getId() != View.NO_ID) {
            String name = child.getResources().getResourceEntryName(child.getId());
            // TextView is tested first, so TextView subclasses such as Button go into vhTextViews,
            // and ImageView subclasses into vhImageViews. When two views share an entry name, the
            // one visited last wins.
            if (child instanceof TextView) {
                vhTextViews.put(name, (TextView) child);
            } else if (child instanceof ImageView) {
                vhImageViews.put(name, (ImageView) child);
            }
        }
        if (child instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                collect(((ViewGroup) child).getChildAt(i));
            }
        }
    }
}
