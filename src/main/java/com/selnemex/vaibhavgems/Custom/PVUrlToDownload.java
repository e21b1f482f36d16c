package com.selnemex.vaibhavgems.Custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Downloads a stone's image, video or certificate into Download/<app_name>/ as
 * "<type>_<timestamp>_<name in the URL>", then toasts whether it worked.
 */
@SuppressLint("StaticFieldLeak")
public class PVUrlToDownload {

    private Activity activity;
    private String strUrl;
    private String strType;
    private PVProgressDialog pvProgressDialog;
    private Utils utils = new Utils();

    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Every caller passes null as detailImageVideoType; strType names the kind of file.
     */
    public PVUrlToDownload(Activity activity, String strUrl, String strType, Enum_Vaibhav.DetailImageVideoType detailImageVideoType) {
        this.activity = activity;
        this.strUrl = strUrl;
        this.strType = strType;
        // Up to Android 10 the public Download folder needs the storage permission. Without it the
        // permission is asked for and the user taps download again.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !utils.isWriteStoragePermissionGranted(activity))
            return;
        pvProgressDialog = new PVProgressDialog(activity);
        new DownloadFromServer().execute();
    }

    class DownloadFromServer extends AsyncTask<Object, Integer, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pvProgressDialog.show();
        }

        /**
         * Returns the written file, or null when anything failed.
         */
        @Override
        protected File doInBackground(Object... params) {
            try {
                InputStream input = new URL(strUrl).openConnection().getInputStream();
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), activity.getResources().getString(R.string.app_name));
                folder.mkdirs();
                String fileName = strType + "_" + new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date()) + "_" + strUrl.substring(strUrl.lastIndexOf('/') + 1);
                File file = new File(folder, fileName);
                OutputStream output = new FileOutputStream(file);
                byte[] data = new byte[MEGABYTE];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.close();
                input.close();
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            pvProgressDialog.dismiss();
            Utils.customToast(activity, activity.getResources().getString(file != null ? R.string.Msg_Download_Done : R.string.Msg_Download_Fail));
        }
    }
}
