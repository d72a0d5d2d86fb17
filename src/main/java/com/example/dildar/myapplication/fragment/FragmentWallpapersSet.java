/*
 * Shows the wallpaper picked in the list (MainActivity.selectedWallpaper) and offers three actions
 * from a floating-button menu: set it as the home wallpaper, set it as the lock-screen wallpaper,
 * or save a JPEG copy to external storage. Each action goes through DoBackground with a
 * Mydelegate. inBackground downloads the bitmap with Picasso's blocking get, and onFinish reports
 * the outcome in a toast. The fab toggles isFabOpen and the visibility of the three action rows.
 * Each @onClick method shares its name with a bound view. The host activity is cast to
 * ApplyWallpaperMain for the toolbar and storage permissions, so it must be that activity.
 */
package com.example.dildar.myapplication.fragment;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import bt.samsung.galaxym41.m41swalls.galaxym41swalls.galaxym41stheme.theme.wallpapers.R;

import com.example.dildar.myapplication.Files.DoBackground;
import com.example.dildar.myapplication.Files.Mydelegate;
import com.example.dildar.myapplication.Files.bindView;
import com.example.dildar.myapplication.Files.onClick;
import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.ApplyWallpaperMain;
import com.example.dildar.myapplication.activity.MainActivity;
import com.example.dildar.myapplication.activity.ParentActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentWallpapersSet extends ParentFragment {
    @bindView
    public AppCompatImageView imageView, fab, fab1, fab2;
    @bindView
    public LinearLayout setWallpaperLayout, topLayout, bottomUpLayout;
    @bindView
    public ProgressBar sideProgress;
    @bindView
    public FloatingActionButton aa;

    /**
     * Loaded in onCreateView; the show and hide methods depend on them being set first.
     */
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;

    boolean viewCreated = true;
    int widthPic = 0, heightPic = 0;
    /**
     * Tracks whether the three action rows are shown; fab() reads it to choose between opening and
     * closing.
     */
    boolean isFabOpen = false;
    Bitmap bitmap;
    public Toolbar toolbar;

    public FragmentWallpapersSet() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Builds the view only once, as in the list fragment; later calls return the kept
        // mFragView.
        if (viewCreated) {
            mFragView = inflater.inflate(R.layout.fragment_wallpaper_set, container, false);
            initAnnotation(this);
            setHasOptionsMenu(true);

            // The toolbar in this fragment's layout becomes the activity's action bar with a
            // back-arrow home button. It is set again after the title and colour change.
            toolbar = mFragView.findViewById(R.id.toolbar);
            ((ApplyWallpaperMain) getActivity()).setSupportActionBar(toolbar);
            ((ApplyWallpaperMain) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((ApplyWallpaperMain) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

            toolbar.setTitle("");
            toolbar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.list_title_color));
            ((ApplyWallpaperMain) getActivity()).setSupportActionBar(toolbar);

            // The preview loads as a 200dp square; resize uses widthPic for both sides.
            widthPic = ParentActivity.dpToPx(200);
            heightPic = ParentActivity.dpToPx(200);

            // The same space-to-'+' rewrite as the list, applied to the url chosen there.
            String imageUrl = MainActivity.selectedWallpaper.replace(" ", "+");

            Picasso.with(getActivity()).load(imageUrl)
                    .resize(widthPic, widthPic).into(imageView);


            fab_open = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_open);
            fab_close = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_close);
            rotate_forward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_forward);
            rotate_backward = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_backward);

            // After the preview request the sizes drop back to 100dp.
            widthPic = ParentActivity.dpToPx(100);
            heightPic = ParentActivity.dpToPx(100);
            viewCreated = false;
        }


        return mFragView;
    }

    @onClick
    public void setWallpaperLayout() {

        // Sets the home wallpaper from the url stored by the list.
        applyHomeWallPaper(MainActivity.selectedWallpaper);
    }

    @onClick
    public void topLayout() {
        // Sets only the lock-screen wallpaper from the same url.
        applyLockScreenWallPaper(MainActivity.selectedWallpaper);
    }

    /**
     * Downloads the image and sets the home wallpaper off the UI thread. The result is the image,
     * or null after an IOException, and onFinish says which.
     */
    public void applyHomeWallPaper(final String url) {
        DoBackground doBackground = new DoBackground(new Mydelegate() {

            @Override
            public Object inBackground() {
                try {

                    // get() blocks on the network, so it can only run inside inBackground. Only
                    // IOException is caught here, and it turns into a null result.
                    Bitmap image = Picasso.with(getActivity()).load(url).get();

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());

                    // setBitmap with no flags replaces the system wallpaper.
                    wallpaperManager.setBitmap(image);
                    return image;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onFinish(Object result) {
                showToast(result != null ? "Wallpaper applied successfully" : "Wallpaper could not be applied");
            }
        }, getActivity(), true);
        doBackground.execute();
    }

    /**
     * The bitmap is fetched in the background but set in onFinish with FLAG_LOCK, which needs API
     * 24. The field bitmap carries the image from one step to the other; the result is null when
     * the download failed, and then nothing is set.
     */
    public void applyLockScreenWallPaper(final String url) {
        DoBackground doBackground = new DoBackground(new Mydelegate() {

            @Override
            public Object inBackground() {
                try {

                    bitmap = Picasso.with(getActivity()).load(url).get();
                    return bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onFinish(Object result) {
                try {

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                    if (result != null) {
                        // A null crop hint uses the whole image, true allows backup, and FLAG_LOCK
                        // limits the change to the lock screen.
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                        showToast("Wallpaper applied successfully");
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached both when the download returned null and when setBitmap threw
                // IOException.
                showToast("Wallpaper could not be applied");
            }
        }, getActivity(), false);
        doBackground.execute();
    }

    @onClick
    public void bottomUpLayout() {
        // When needsStoragePermission returns true, the storage permissions are requested and
        // nothing is saved on this tap; the user has to tap again after granting them.
        if (((ApplyWallpaperMain) getActivity()).needsStoragePermission()) {
            ((ApplyWallpaperMain) getActivity()).checkPermissions();

        } else {

            // Runs only when needsStoragePermission is false.
            saveImage(MainActivity.selectedWallpaper);
        }


    }

    /**
     * On any failure the exception is logged, and the toast says the image was not saved.
     */
    public void saveImage(final String url1) {
        DoBackground doBackground = new DoBackground(new Mydelegate() {

            @Override
            public Object inBackground() {
                try {

                    // Any exception, not just IOException, is caught here and yields null, which
                    // onFinish treats as failure.
                    Bitmap b = Picasso.with(getActivity()).load(url1).get();
                    return saveImageToInternalStorage(b);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return null;
            }

            @Override
            public void onFinish(Object result) {
                // Boolean.TRUE.equals is false both for a null result and for a compress that
                // returned false.
                showToast(Boolean.TRUE.equals(result) ? "Saved in Samsung Folder" : "Image could not be saved");
            }
        }, getActivity(), true);
        doBackground.execute();
    }

    /**
     * Writes a JPEG to the external storage folder "Samsung", creating the folder when it is
     * missing. Saving again at the same position overwrites the earlier file. Returns whether the
     * file was written.
     */
    public boolean saveImageToInternalStorage(Bitmap bitmap) {
        boolean saved = false;
        File photo;
        File dir;
        // The folder sits under the external storage root, not in app-private storage.
        File sdCard = Environment.getExternalStorageDirectory();
        dir = new File(sdCard.getAbsolutePath() + "/Samsung");

        if (dir.isDirectory()) {

        } else {
            // If mkdirs fails, opening the FileOutputStream throws IOException and the method
            // returns false.
            dir.mkdirs();
        }
        // Image name is the app name followed by the selected position
        String fileName = MainActivity.appName+" "+ MainActivity.position;

        {
            try {
                // For example, an appName of App with position 3 gives App 3.jpg.
                photo = new File(dir, fileName + ".jpg");
                FileOutputStream fOut = new FileOutputStream(photo);
                try {
                    // Compress the bitmap; false when it could not be written
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    // compress can report false without throwing, so saved keeps that value even
                    // when flush and close succeed.
                    fOut.flush();
                } finally {
                    // Closing in finally releases the file even if compress or flush throws.
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return saved;
    }

    /**
     * Copies the raw bytes at the url to myImage.png in the external storage root without decoding
     * them, replacing any earlier file of that name. Errors are only logged.
     */
    public void save(String url1) {
        try {
            URL url = new URL(url1);
            InputStream input = url.openStream();
            try {

                //The sdcard directory e.g. '/sdcard' can be used directly, or
                //more safely abstracted with getExternalStorageDirectory()
                File storagePath = Environment.getExternalStorageDirectory();
                OutputStream output = new FileOutputStream(storagePath + "/myImage.png");
                try {
                    byte[] buffer = new byte[1024 - 4];
                    int bytesRead = 0;
                    // read returns -1 at end of stream, which ends the loop. A zero-byte read just
                    // writes nothing and loops again.
                    while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
                        output.write(buffer, 0, bytesRead);
                    }
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @onClick
    public void fab() {
        // Each tap flips between the open and closed menu states.
        if (isFabOpen) {
            hideFloatingButton();
        } else {

            showFloatingButton();
        }
    }


    /**
     * Starts the closing animations and then hides all three action rows, so the rows vanish from
     * layout while they animate.
     */
    void hideFloatingButton() {
        fab.startAnimation(rotate_backward);
        bottomUpLayout.startAnimation(fab_close);
        setWallpaperLayout.startAnimation(fab_close);
        topLayout.startAnimation(fab_close);

        bottomUpLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        setWallpaperLayout.setVisibility(View.GONE);
        isFabOpen = false;
    }

    /**
     * The open path shows all three action rows, which hideFloatingButton hides again.
     */
    void showFloatingButton() {
        fab.startAnimation(rotate_forward);
        bottomUpLayout.startAnimation(fab_open);
        topLayout.startAnimation(fab_open);
        setWallpaperLayout.startAnimation(fab_open);
        // Only the open path sets fab1 and fab2 clickable.
        fab1.setClickable(true);
        fab2.setClickable(true);
        bottomUpLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        setWallpaperLayout.setVisibility(View.VISIBLE);
        isFabOpen = true;

    }
}
