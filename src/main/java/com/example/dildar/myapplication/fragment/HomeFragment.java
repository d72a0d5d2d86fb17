/*
 * Shows a paged, vertically scrolling list of app entries taken from the host MainActivity's
 * listDataForApps, with buttons to rate this app, share its link and open more apps. onCreateView
 * inflates and binds the views only on its first call, then shows a retry card while the
 * activity's fullData is empty or loads the first page through selectWallpapers. selectWallpapers
 * appends the next pageSize slice to listData. Page 0 builds the adapter and scroll listener in
 * FillList, and later pages only notify the adapter. The scroll listener bumps pageNo and
 * schedules the next slice after a short delay, with isLoaded and isEndData gating it so only one
 * load is pending.
 */
package com.example.dildar.myapplication.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.Files.FillAdapter;
import com.example.dildar.myapplication.Files.RecyclerAdapterWithInterface;
import com.example.dildar.myapplication.Files.ViewHolder;
import com.example.dildar.myapplication.Files.bindView;
import com.example.dildar.myapplication.Files.onClick;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.ParentActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeFragment extends ParentFragment {

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Rows shown by the adapter; it grows by one page per selectWallpapers call and is replaced
     * with an empty list on the first view creation.
     */
    public ArrayList<JSONObject> listData = new ArrayList<>();
    /**
     * True until the first onCreateView finishes, so inflation, binding and the first page load
     * happen once; later calls reuse mFragView and only restore the toolbar.
     */
    boolean viewCreated = true;
    int widthPic = 0, heightPic = 0;

    @bindView
    public LinearLayout wallpaperLayout, requestIconLayout, iconLayout, applyLayout, previewLayout, centerProgressCard, centerProgressCard2;

    @bindView
    public ImageView moreapps, read_more, sharelink;

    @bindView
    public AppCompatTextView tvEmpty;
    @bindView
    public ProgressBar sideProgress;
    public RecyclerAdapterWithInterface adapter;
    /**
     * pageNo counts pages requested so far and startIndex/endIndex bound the slice being copied;
     * with pageSize 10 and pageNo 2 the slice is indexes 20 to 29.
     */
    int pageNo = 0, pageSize = 10, startIndex = 0, endIndex = 0;
    /**
     * isEndData is set once a short page shows the source is used up; isLoaded is false while a
     * delayed page load is pending.
     */
    boolean isEndData = false, isLoaded = true;
    @bindView
    public RecyclerView recyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStateinit) {
        super.onCreateView(inflater, container, savedInstanceStateinit);
        if (viewCreated) {
            mFragView = inflater.inflate(R.layout.home_fragment, container, false);
            initAnnotation(this);
            setHasOptionsMenu(true);
            widthPic = ParentActivity.dpToPx(200);
            heightPic = ParentActivity.dpToPx(100);
            recyclerView.setNestedScrollingEnabled(false);
            listData = new ArrayList<>();
            // The activity's page size replaces the default of 10 before any page is loaded.
            pageSize = ((MainActivity) getActivity()).pageSize;
            // Retry card: rechecks the activity's data on each tap and loads the first page only
            // once that data is non-empty.
            centerProgressCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((MainActivity) getActivity()).fullData.size() == 0) {
                        centerProgressCard.setVisibility(View.GONE);
                        centerProgressCard2.setVisibility(View.VISIBLE);
                    } else {
                        centerProgressCard.setVisibility(View.VISIBLE);
                        centerProgressCard2.setVisibility(View.GONE);
                        selectWallpapers();
                    }
                }
            });
            pageNo = 0;
            // With no data yet, the retry card is shown instead of loading an empty first page.
            if (((MainActivity) getActivity()).fullData.size() == 0) {
                centerProgressCard.setVisibility(View.GONE);
                centerProgressCard2.setVisibility(View.VISIBLE);
            } else {
                selectWallpapers();
            }
            viewCreated = false;
        }
        ((MainActivity) getActivity()).toolbar.setNavigationIcon(R.drawable.ic_menu);
        ((MainActivity) getActivity()).toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).drawer.openDrawer(Gravity.START);
            }
        });
        ((MainActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).app_bar.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).topLayout.setVisibility(View.VISIBLE);
        return mFragView;
    }

    /**
     * Copies the slice for pageNo from the activity's list. With 25 items, pageSize 10 and pageNo
     * 2: startIndex 20, endIndex is clamped from 30 to 25, five items are added, and 5 < 10 sets
     * isEndData.
     */
    public void selectWallpapers() {
        // Re-allows scroll-triggered loading and hides both progress indicators before appending.
        isLoaded = true;
        sideProgress.setVisibility(View.GONE);
        centerProgressCard.setVisibility(View.GONE);
        startIndex = pageNo * pageSize;
        endIndex = (pageNo * pageSize) + pageSize;
        // Clamps the end so the last, shorter page never reads past the source list.
        if (endIndex > ((MainActivity) getActivity()).listDataForApps.size()) {
            endIndex = ((MainActivity) getActivity()).listDataForApps.size();
        }
        for (int i = startIndex; i < endIndex; i++) {
            listData.add(((MainActivity) getActivity()).listDataForApps.get(i));
        }
        // An exactly full last page leaves isEndData false, so one more load runs; it adds
        // nothing, and 0 < pageSize then ends paging.
        if (endIndex - startIndex < pageSize) {
            isEndData = true;
        }
        // Later pages reuse the adapter, which holds this same listData object, so a change
        // notification is enough to show the appended rows.
        if (pageNo == 0) {
            FillList();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void FillList() {
        if (listData.size() == 0) {
        }
        // Each row binding fills name and description, loads the image and makes the row open the
        // entry's store page.
        adapter = new RecyclerAdapterWithInterface(getActivity(), listData, R.layout.custom_apps, new FillAdapter() {
            @Override
            public void setonBindRecyclerView(RecyclerView.ViewHolder holderr, int position) {
                ViewHolder holder = (ViewHolder) holderr;
                try {
                    JSONObject obj = listData.get(position);
                    holder.vhTextViews.get(getString(R.string.tvRating1)).setText(obj.optString("name"));
                    holder.vhTextViews.get(getString(R.string.tvRating2)).setText(obj.optString("description"));
                    // Images load only for URLs longer than 10 characters, with spaces turned into
                    // '+'.
                    if (obj.optString("imageUrl") != null && obj.optString("imageUrl").length() > 10) {
                        String imageUrl = obj.optString("imageUrl").replace(" ", "+");
                        Picasso.with(getActivity()).load(imageUrl).resize(widthPic,widthPic).into(holder.vhImageViews.get(getString(R.string.ivLabel)));
                    }
                    // Opens the market: URI for the entry's appUrl id; if no activity handles it,
                    // the catch opens the web details page with the same id.
                    holder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(obj.optString("appUrl")!=null && obj.optString("appUrl").length()>10){
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+obj.optString("appUrl")
                                            )));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+obj.optString("appUrl")
                                    )));
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last row is visible: 10 rows with position 9 visible gives 10 ==
                // 9 + 1.
                if (listData.size() == layoutManager.findLastVisibleItemPosition() + 1) {
                    if (!isEndData) {
                        // Clearing isLoaded stops further scroll callbacks during the 500 ms delay
                        // from requesting the same page again; selectWallpapers sets it back.
                        if (isLoaded) {
                            isLoaded = false;
                            sideProgress.setVisibility(View.VISIBLE);
                            layoutManager.scrollToPosition(listData.size() - 1);
                            pageNo++;
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // Skips the load if the fragment was detached during the
                                    // delay, since selectWallpapers casts getActivity() to
                                    // MainActivity.
                                    if (getActivity() != null) {
                                        selectWallpapers();
                                    }
                                }
                            }, 500);
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens this app's own store listing, trying the market: scheme first and falling back to the
     * web URL when no activity handles it.
     */
    @onClick
    public void read_more() {
        String url = getActivity().getPackageName() ;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+url)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+url)));
        }
    }
    /**
     * Offers a chooser to send plain text containing the web link to this app's listing.
     */
    @onClick
    public void sharelink() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "Sharing " + MainActivity.appName);
        String url =getActivity().getPackageName();
        i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + url);
        startActivity(Intent.createChooser(i, "Share " + MainActivity.appName));
    }

    /**
     * Opens the activity's more_apps address as a browsable VIEW intent.
     */
    @onClick
    public void moreapps() {
        Intent others = new Intent();
        others.setAction(Intent.ACTION_VIEW);
        others.addCategory(Intent.CATEGORY_BROWSABLE);
        others.setData(Uri.parse(((MainActivity) getActivity()).more_apps));
        startActivity(others);
    }
}
