/*
 * Adapts a list of JSONObjects to a RecyclerView. Each row is inflated from one layout resource
 * into a ViewHolder that indexes its views by id name. Binding is handed to the FillAdapter
 * callback with the row's position, and the callback looks the data up itself. The list is kept by
 * reference, so the item count follows any change the caller makes to it.
 */
package com.example.dildar.myapplication.Files;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows a list of JSONObjects in rows of the given layout; fillAdapter fills each row.
 */
public class RecyclerAdapterWithInterface extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<JSONObject> listData;
    private int layout;
    private FillAdapter fillAdapter;

    public RecyclerAdapterWithInterface(Context context, ArrayList<JSONObject> listData, int layout, FillAdapter fillAdapter) {
        this.context = context;
        this.listData = listData;
        this.layout = layout;
        this.fillAdapter = fillAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to the RecyclerView. viewType is ignored, so every row uses the same
        // layout.
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is always a ViewHolder created above, so callbacks can cast it to reach the
        // name maps.
        fillAdapter.setonBindRecyclerView(holder, position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
