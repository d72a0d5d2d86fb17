/*
 * Grid adapter that turns each integer in a list into a row that names a home-screen launcher,
 * shows its icon and shows whether its package is installed. getView resolves the integer through
 * a switch over the ...Button constants, which picks the title string, the package-name string
 * resource and the icon. setInstalledStatus then colours the status text green or red and greys
 * out the icon when the package is missing. The grey comes from one desaturating filter built in
 * the constructor and shared by all rows. Row views are recycled through a ViewHolder stored in
 * each view's tag.
 */
package com.example.dildar.myapplication.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.util.Utils;

import java.util.List;

public class ApplyLauncherAdapter extends BaseAdapter {
    /**
     * The values the constructor's list is expected to hold: each value from 0 to 20 selects one
     * switch case in getView. List order alone decides row order, so an id listed twice shows the
     * same launcher twice.
     */
    public static final int AVIATEButton = 0;
    public static final int ACTIONButton = 1;
    public static final int APEXButton = 2;
    public static final int ADW_ONEButton = 3;
    public static final int ADW_twoButton = 4;
    public static final int ADW_exButton = 5;
    public static final int GOOGLE_NowButton = 6;
    public static final int LUCIDButton = 7;
    public static final int LINEButton = 8;
    public static final int HOLOButton = 9;
    public static final int HOLO_HDButton = 10;
    public static final int MINIButton = 11;
    public static final int NOVAButton = 12;
    public static final int NEXTButton = 13;
    public static final int ZEROButton = 14;
    public static final int TSFButton = 15;
    public static final int GOButton = 16;
    public static final int KKButton = 17;
    public static final int smartButton = 18;
    public static final int smart_proButton = 19;
    public static final int soloButton = 20;

    /**
     * Kept as the caller's own list, not a copy, and getCount and getItem read it directly.
     */
    private List<Integer> gridItem;
    private Context context;
    /**
     * Taken from the context once in the constructor and used for every string lookup in getView
     * and setInstalledStatus.
     */
    private Resources res;

    /**
     * Built once and shared by every row's ImageView; setInstalledStatus either applies it or
     * clears it.
     */
    private ColorMatrixColorFilter grayscaleFilter;
    private Typeface fontTitle;

    public ApplyLauncherAdapter(Context context, List<Integer> listItem) {
        gridItem = listItem;
        this.context = context;
        res = context.getResources();
        // Loaded from the app's assets each time an adapter is constructed.
        fontTitle = Typeface.createFromAsset(context.getAssets(), "themefont.ttf");

        // Greys out icons of launchers that are not installed
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all colour and keeps only brightness, so a filtered icon draws in
        // grey.
        matrix.setSaturation(0);
        grayscaleFilter = new ColorMatrixColorFilter(matrix);
    }

    @Override
    public int getCount() {
        return gridItem.size();
    }

    @Override
    public Integer getItem(int position) {
        return gridItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int id = getItem(position);
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle. Its child views are looked up
        // once and kept in a ViewHolder on the tag, so a recycled row skips findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout attributes on the root that need a parent are
            // not applied.
            convertView = inflater.inflate(R.layout.apply_launcher_layout, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(android.support.v4.R.id.title);
            holder.launcher_Image = convertView.findViewById(R.id.list_image);
            holder.txtInstalled = convertView.findViewById(R.id.txtInstalled);
            convertView.setTag(holder);
        } else {
            // A recycled view still shows an earlier row's launcher until the switch below
            // overwrites its title, status and icon.
            holder = (ViewHolder) convertView.getTag();
        }
        // Each case sets the same four things for one launcher: title, installed status, title
        // colour and icon. An id that matches no case changes nothing, so a recycled row would
        // keep its earlier content.
        switch (id) {
            case AVIATEButton:
                holder.title.setText(res.getString(R.string.launcher_aviate));
                // The installed check uses the package name stored in a string resource, so the
                // result depends on that resource holding the launcher's real package name.
                setInstalledStatus(holder, res.getString(R.string.launcher_aviate_package));
                // Every case sets the same colour, so no row keeps a colour left over from earlier
                // use.
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_aviate);
                break;
            case ACTIONButton:
                holder.title.setText(res.getString(R.string.launcher_al));
                setInstalledStatus(holder, res.getString(R.string.launcher_al_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_action);
                break;
            case APEXButton:
                holder.title.setText(res.getString(R.string.launcher_apex));
                setInstalledStatus(holder, res.getString(R.string.launcher_apex_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_apex);
                break;
            case ADW_ONEButton:
                holder.title.setText(res.getString(R.string.launcher_adw_one));
                setInstalledStatus(holder, res.getString(R.string.launcher_adw_one_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_adw);
                break;
            case ADW_twoButton:
                holder.title.setText(res.getString(R.string.launcher_adw_two));
                setInstalledStatus(holder, res.getString(R.string.launcher_adw_two_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_adw11);
                break;
            case ADW_exButton:
                holder.title.setText(res.getString(R.string.launcher_adw_ex));
                setInstalledStatus(holder, res.getString(R.string.launcher_adw_ex_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_adw_ex);
                break;
            case GOOGLE_NowButton:
                holder.title.setText(res.getString(R.string.launcher_google_now));
                setInstalledStatus(holder, res.getString(R.string.launcher_google_now_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_google_now);
                break;
            case LUCIDButton:
                holder.title.setText(res.getString(R.string.launcher_lucid));
                setInstalledStatus(holder, res.getString(R.string.launcher_lucid_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_lucid);
                break;
            case LINEButton:
                holder.title.setText(res.getString(R.string.launcher_line));
                setInstalledStatus(holder, res.getString(R.string.launcher_line_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_l);
                break;
            case HOLOButton:
                holder.title.setText(res.getString(R.string.launcher_holo));
                setInstalledStatus(holder, res.getString(R.string.launcher_holo_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_holo);
                break;
            case HOLO_HDButton:
                holder.title.setText(res.getString(R.string.launcher_holo_hd));
                setInstalledStatus(holder, res.getString(R.string.launcher_holo_hd_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_holo_ics);
                break;
            case MINIButton:
                holder.title.setText(res.getString(R.string.launcher_mini));
                setInstalledStatus(holder, res.getString(R.string.launcher_mini_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_mini);
                break;
            case NOVAButton:
                holder.title.setText(res.getString(R.string.launcher_nova));
                setInstalledStatus(holder, res.getString(R.string.launcher_nova_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_nova);
                break;
            case NEXTButton:
                holder.title.setText(res.getString(R.string.launcher_next));
                setInstalledStatus(holder, res.getString(R.string.launcher_next_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_next);
                break;
            case ZEROButton:
                holder.title.setText(res.getString(R.string.launcher_zero));
                setInstalledStatus(holder, res.getString(R.string.launcher_zero_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.zero_launcher);
                break;
            case TSFButton:
                holder.title.setText(res.getString(R.string.launcher_tsf));
                setInstalledStatus(holder, res.getString(R.string.launcher_tsf_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_tsf);
                break;
            case GOButton:
                holder.title.setText(res.getString(R.string.launcher_go));
                setInstalledStatus(holder, res.getString(R.string.launcher_go_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_go);
                break;
            case KKButton:
                holder.title.setText(res.getString(R.string.launcher_epic));
                setInstalledStatus(holder, res.getString(R.string.launcher_kk_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_kk);
                break;
            case smartButton:
                holder.title.setText(res.getString(R.string.launcher_smart));
                setInstalledStatus(holder, res.getString(R.string.launcher_smart_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_smart);
                break;
            case smart_proButton:
                holder.title.setText(res.getString(R.string.launcher_smartpro));
                setInstalledStatus(holder, res.getString(R.string.launcher_smartpro_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_smart_pro);
                break;
            case soloButton:
                holder.title.setText(res.getString(R.string.launcher_solo));
                setInstalledStatus(holder, res.getString(R.string.launcher_solo_package));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.apply_launcher_text));
                holder.launcher_Image.setImageResource(R.drawable.ic_solo);
                break;
        }

        // The same view object is returned whether it was freshly inflated or recycled.
        return convertView;
    }

    /**
     * Both branches set the text, its colour and the icon filter, because a recycled row may carry
     * the other state. Without clearColorFilter, an installed launcher could keep a grey icon left
     * over from a not-installed row.
     */
    private void setInstalledStatus(ViewHolder holder, String packageName) {
        if (Utils.isPackageInstalled(packageName, context)) {
            holder.txtInstalled.setText(res.getString(R.string.installed));
            holder.txtInstalled.setTextColor(ContextCompat.getColor(context, R.color.holo_green_light));
            holder.launcher_Image.clearColorFilter();

        } else {
            holder.txtInstalled.setText(res.getString(R.string.not_installed));
            holder.txtInstalled.setTextColor(ContextCompat.getColor(context, R.color.holo_red_light));
            holder.launcher_Image.setColorFilter(grayscaleFilter);

        }
    }


    /**
     * Holds a row's three child views; one instance lives in the tag of each inflated view.
     */
    private class ViewHolder {
        public TextView title;
        public ImageView launcher_Image;
        public TextView txtInstalled;
    }
}
