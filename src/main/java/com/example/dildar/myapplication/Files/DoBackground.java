package com.example.dildar.myapplication.Files;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs the delegate's inBackground off the main thread, then its onFinish with the result on the
 * main thread. With showLoader a progress dialog stays up meanwhile.
 */
public class DoBackground extends AsyncTask<Void, Void, Object> {
    private Mydelegate delegate;
    private ProgressDialog loader;

    public DoBackground(Mydelegate delegate, Context context, boolean showLoader) {
        this.delegate = delegate;
        if (showLoader) {
            loader = new ProgressDialog(context);
            loader.setMessage("Please wait...");
            loader.setCancelable(false);
        }
    }

    @Override
    protected void onPreExecute() {
        if (loader != null) {
            loader.show();
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        return delegate.inBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (loader != null) {
            loader.dismiss();
        }
        delegate.onFinish(result);
    }
}
