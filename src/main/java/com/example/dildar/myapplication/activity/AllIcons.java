/*
 * Shows the drawables listed in the array resource icons as a four-column grid. onCreate copies
 * each resource id into a one-key JSONObject so the list fits RecyclerAdapterWithInterface. The
 * bind callback reads the id back by position and sets it on the row's ImageView, which it finds
 * under the name held in the string resource ivLabel.
 */
package com.example.dildar.myapplication.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.Files.FillAdapter;
import com.example.dildar.myapplication.Files.RecyclerAdapterWithInterface;
import com.example.dildar.myapplication.Files.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * The theme's icons, the drawables of the array resource "icons", in a grid.
 */
public class AllIcons extends ParentActivity {
    public ArrayList<JSONObject> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_list);

        TypedArray icons = getResources().obtainTypedArray(R.array.icons);
        for (int i = 0; i < icons.length(); i++) {
            // getResourceId returns the default 0 for an entry that is not a resource reference.
            listData.add(new JSONObject(Collections.singletonMap("icon", icons.getResourceId(i, 0))));
        }
        // The TypedArray must be recycled once read; the int ids already copied into listData stay
        // usable.
        icons.recycle();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new RecyclerAdapterWithInterface(this, listData, R.layout.custom_wallpapers, new FillAdapter() {
            @Override
            public void setonBindRecyclerView(RecyclerView.ViewHolder holder, int position) {
                ((ViewHolder) holder).vhImageViews.get(getString(R.string.ivLabel))
                        .setImageResource(listData.get(position).optInt("icon"));
            }
        }));
    }
}
