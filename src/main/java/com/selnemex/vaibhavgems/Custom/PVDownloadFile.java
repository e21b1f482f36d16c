/*
 * An AsyncTask that shows a non-cancelable horizontal progress dialog while it works in the
 * background. It opens a connection and a buffered stream to the first URL passed to execute(). It
 * then works out a timestamped file name and an app folder on external storage, creating that
 * folder if needed. The stream and any HTTP connection are closed in finally, and the dialog is
 * dismissed on the UI thread.
 */
package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.selnemex.vaibhavgems.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PVDownloadFile extends AsyncTask<String, String, String> {

    private Activity activity;
    private ProgressDialog progressDialog;
    private String strFolder = "";
    private String strFileName = "";
    private boolean isDownloaded;

    public PVDownloadFile(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built on the UI thread from the activity given to the constructor; onPostExecute
        // dismisses this same instance.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... f_url) {
        InputStream input = null;
        URLConnection connection = null;
        try {

            // Only the first argument is used. An empty argument array throws here and is caught
            // below, and the result stays null.
            URL url = new URL(f_url[0]);
            connection = url.openConnection();
            connection.connect();

            int lenghtOfFile = connection.getContentLength();
            input = new BufferedInputStream(url.openStream(), 8192);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
            Date now = new Date();
            String fileName = formatter.format(now);

            // Keeps the text after the last '/', so ".../docs/list.pdf" gives "list.pdf". The
            // timestamp and "_" are then placed in front of it.
            strFileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());
            strFileName = fileName + "_" + strFileName;
            // The folder path is the external storage root, then the app name string, then a
            // trailing slash.
            strFolder = Environment.getExternalStorageDirectory() + File.separator + activity.getResources().getString(R.string.app_name) + "/";

            File folder = new File(strFolder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only HTTP connections have disconnect(); connections for other schemes are skipped.
            if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
    }

}
