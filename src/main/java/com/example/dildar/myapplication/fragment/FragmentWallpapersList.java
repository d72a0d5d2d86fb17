/*
 * Shows the activity's wallpaper entries in a grid and pages through
 * MainActivity.listDataForWallpapers one page at a time, copying each page into its own listData.
 * onCreateView builds the view only once. It takes pageSize from the activity, then either shows
 * the retry card when fullData is empty or loads the first page. selectWallpapers appends the
 * slice for pageNo. Page 0 builds the adapter and scroll listener in FillList, and later pages
 * only notify that adapter. Scrolling to the last row raises pageNo and loads the next page after
 * a short delay; tapping a row hands its url and position to MainActivity and asks it for an
 * interstitial.
 */
package com.example.dildar.myapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.Files.FillAdapter;
import com.example.dildar.myapplication.Files.RecyclerAdapterWithInterface;
import com.example.dildar.myapplication.Files.ViewHolder;
import com.example.dildar.myapplication.Files.bindView;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.ParentActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentWallpapersList extends ParentFragment {
    @bindView
    public AppCompatTextView tvEmpty;
    public RecyclerAdapterWithInterface adapter;
    public ArrayList<JSONObject> listData = new ArrayList<>();
    /**
     * True only until the first inflation, so later onCreateView calls return the same mFragView
     * with its listData and adapter kept.
     */
    boolean viewCreated = true;
    @bindView
    public RecyclerView recyclerView;
    @bindView
    public RelativeLayout centerProgressCard;
    @bindView
    public LinearLayout centerProgressCard2;
    @bindView
    public ProgressBar sideProgress;
    /**
     * pageNo is the last page copied. startIndex and endIndex mark the half-open slice of
     * listDataForWallpapers for that page.
     */
    int widthPic = 0, heightPic = 0, pageNo = 0, pageSize = 10, startIndex = 0, endIndex = 0;
    /**
     * isEndData is set once a page comes back shorter than pageSize. isLoaded is false while a
     * delayed page load is pending, which blocks further scroll-triggered loads.
     */
    boolean isEndData = false, isLoaded = true;

    public FragmentWallpapersList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (viewCreated) {
            mFragView = inflater.inflate(R.layout.splash1, container, false);
            initAnnotation(this);
            setHasOptionsMenu(true);

            widthPic = ParentActivity.dpToPx(100);
            heightPic = ParentActivity.dpToPx(100);
            tvEmpty.setVisibility(View.GONE);
            tvEmpty.setText(((MainActivity) getActivity()).mobileText);
            listData = new ArrayList<>();
            pageSize = ((MainActivity) getActivity()).pageSize;


            // The retry card checks fullData again on each tap: while it is still empty the card
            // stays, otherwise the progress card shows and the first page loads.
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
            // Paging starts again at 0 so that selectWallpapers takes the FillList path and
            // creates the adapter.
            pageNo = 0;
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
                ((MainActivity) getActivity()).drawer.openDrawer(GravityCompat.START);
            }
        });

        ((MainActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        return mFragView;
    }


    /**
     * Appends the page for pageNo to listData. With pageSize 10 and 25 entries, page 2 gives start
     * 20 and end 30, clamped to 25, so 5 rows are added, and because 5 < 10 isEndData is set. With
     * exactly 30 entries, page 2 adds 10 and paging continues; page 3 then adds nothing, and that
     * empty slice sets isEndData.
     */
    public void selectWallpapers() {
        // Lets the scroll listener request the next page again.
        isLoaded = true;

        sideProgress.setVisibility(View.GONE);
        centerProgressCard.setVisibility(View.GONE);
        startIndex = pageNo * pageSize;
        endIndex = (pageNo * pageSize) + pageSize;

        if (endIndex > ((MainActivity) getActivity()).listDataForWallpapers.size())
            endIndex = ((MainActivity) getActivity()).listDataForWallpapers.size();

        for (int i = startIndex; i < endIndex; i++) {
            listData.add(((MainActivity) getActivity()).listDataForWallpapers.get(i));
        }

        if (endIndex - startIndex < pageSize)
            isEndData = true;

        // Page 0 has to run first, because later pages call notifyDataSetChanged on the adapter
        // that FillList creates.
        if (pageNo == 0)
            FillList();
        else
            adapter.notifyDataSetChanged();
    }

    public void FillList() {
        if (listData.size() == 0) {
        }
        // The adapter holds the same listData instance, so rows appended by selectWallpapers
        // appear once it is notified.
        adapter = new RecyclerAdapterWithInterface(getActivity(), listData, R.layout.custom_wallpapers, new FillAdapter() {
            @Override
            public void setonBindRecyclerView(final RecyclerView.ViewHolder holder, final int position) {
                final ViewHolder vHolder = (ViewHolder) holder;

                try {
                    final JSONObject obj = listData.get(position);

                    // A url of 10 characters or fewer gets no image and no click action. Spaces
                    // become '+' before loading, and the image is resized to a widthPic square.
                    if (obj.optString("url") != null && obj.optString("url").length() > 10) {
                        String imageUrl = obj.optString("url").replace(" ", "+");

                        Picasso.with(getActivity()).load(imageUrl)
                                .resize(widthPic, widthPic).into(vHolder.vhImageViews.get(getString(R.string.ivLabel)));
                    }
                    // Each bind attaches a new listener that captures this row's obj and position.
                    vHolder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (obj.optString("url") != null && obj.optString("url").length() > 10) {

                                // Statics that FragmentWallpapersSet reads: the url is what it
                                // shows, applies and saves, and the position becomes part of the
                                // saved file name.
                                MainActivity.selectedWallpaper =  obj.optString("url");
                                MainActivity.position= position;
                                ((MainActivity) getActivity()).interstitialType = 1;
                                ((MainActivity) getActivity()).showInterstitial();


                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The column count comes from the activity's gridSize.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), ((MainActivity) getActivity()).gridSize);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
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
                // Fires when the last item is on screen, for example 20 rows with last visible
                // position 19, and only if more data may exist and no load is pending.
                if ((listData.size() == (layoutManager.findLastVisibleItemPosition() + 1)) && !isEndData && isLoaded) {
                    isLoaded = false;

                    sideProgress.setVisibility(View.VISIBLE);
                    // Pins the list at its current last row while the progress indicator is shown.
                    layoutManager.scrollToPosition((listData.size() - 1));
                    pageNo++;

                    // The 500 ms delay runs on the main thread. The getActivity check skips the
                    // load if the fragment has been detached by then.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null)
                                selectWallpapers();
                        }
                    }, 500);


                }
            }
        });
    }
}
