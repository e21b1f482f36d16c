/*
 * Downloads one file from a link into a VaibhavGems folder on external storage in a background
 * task, then offers it through a share chooser. The constructor stores the link in newurlList,
 * points urlList at that list for CERTIFICATE, wraps the link in a single Element named by
 * utils.getCertName, creates the progress dialog and starts LoadContentFromServer. The task shows
 * progress, downloads the file and saves today's date in preferences. On completion it shares only
 * if the number of non-empty downloaded files equals urlList's size. finalShareFile turns the
 * saved paths into FileProvider content URIs and sends them with ACTION_SEND_MULTIPLE.
 */
package com.selnemex.vaibhavgems.Custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.Element;
import com.selnemex.vaibhavgems.VaibhavApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public class PVCerShareMultipleFile {

    private Activity activity;
    /**
     * Sets how many downloaded files must exist before sharing; it stays an empty list unless the
     * type is CERTIFICATE.
     */
    List<String> urlList = new ArrayList<>();
    List<String> newurlList = new ArrayList<>();
    private Utils utils = new Utils();
    private List<Element> urlShareList;
    private VaibhavApplication vaibhavApplication;
    private Enum_Vaibhav.DetailImageVideoType detailImageVideoType;
    /**
     * Filled by finalShareFile from urlShareList's names and never cleared.
     */
    List<File> arrListPaths = new ArrayList<>();
    ArrayList<Uri> uris;
    PVProgressDialog pvProgressDialog;
    private Element element;

    /**
     * 1024 * 1024 = 1048576 bytes, the size of the copy buffer.
     */
    private static final int MEGABYTE = 1024 * 1024;
    private static final String MY_PREFS_NAME = "MyPrefsFile";


    public PVCerShareMultipleFile(Activity activity, String urlLink, Enum_Vaibhav.DetailImageVideoType detailImageVideoType) {
        this.activity = activity;
        newurlList.clear();
        newurlList.add(urlLink);
        this.detailImageVideoType = detailImageVideoType;
        vaibhavApplication = (VaibhavApplication) activity.getApplication();
        utils = new Utils();
        goToShare(detailImageVideoType);
        // Must run before the task starts, because doInBackground and onPostExecute read
        // urlShareList.
        setUrlData();
        // Created before execute() because onPreExecute shows it.
        pvProgressDialog = new PVProgressDialog(activity);
        new LoadContentFromServer().execute();
        Log.e("detailImageVideoType", detailImageVideoType + "");
    }

    /**
     * Only the first link is used, named with utils.getCertName, so exactly one Element is built.
     */
    private void setUrlData() {
        urlShareList = new ArrayList<>();
        Element element = new Element();
        element.setUrlLink(newurlList.get(0));
        element.setUrlName(utils.getCertName(newurlList.get(0)));
        urlShareList.add(element);

    }

    private void goToShare(Enum_Vaibhav.DetailImageVideoType detailImageVideoType) {
        Log.e("detailImageVideoType11", detailImageVideoType + "");
        switch (detailImageVideoType) {
            case CERTIFICATE:
                // urlList becomes the same list object as newurlList, so it holds the one link.
                urlList = newurlList;
                break;
        }

    }

    private void finalShareFile() {
        uris = new ArrayList<>();
        for (int i = 0; i < urlShareList.size(); i++) {
            // Builds the same path that downloadData wrote to.
            File file = new File(Environment.getExternalStorageDirectory() + "/VaibhavGems/" + urlShareList.get(i).getUrlName());
            arrListPaths.add(file);

        }
        if (arrListPaths != null && arrListPaths.size() > 0) {
            for (int i = 0; i < arrListPaths.size(); i++) {
                String fileName = arrListPaths.get(i).toString();
                if (fileName.substring(0, 7).matches("file://")) {
                    fileName = fileName.substring(7);
                }
                File file = new File(fileName);
                // getUriForFile throws IllegalArgumentException when the authority has no matching
                // provider or the file lies outside that provider's configured paths; the contains
                // check skips duplicate URIs.
                if (!uris.contains(FileProvider.getUriForFile(activity, "com.selnemex.vaibhavgems", file))) {
                    uris.add(FileProvider.getUriForFile(activity, "com.selnemex.vaibhavgems", file));

                }

            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        Log.e("sam demo:", detailImageVideoType + "");
        // Certificates are sent as images; every other type goes out as any MIME type.
        switch (detailImageVideoType) {
            case CERTIFICATE:
                intent.setType("image/*");
                break;
            default:
                intent.setType("*/*");
                break;
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        activity.startActivity(Intent.createChooser(intent, "Share Data"));
    }

    @SuppressLint("StaticFieldLeak")
    class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog shows before the download starts.
            pvProgressDialog.show();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The date is saved as "MM/dd/yyyy" under the key "time" in MyPrefsFile. downloadData
            // catches its own exceptions, so the date is saved even when the download fails.
            if (urlShareList != null) {
                downloadData();
                Date current = Calendar.getInstance().getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                String date = dateFormat.format(current);
                SharedPreferences.Editor editor = activity.getSharedPreferences(MY_PREFS_NAME, Activity.MODE_PRIVATE).edit();
                editor.putString("time", date);
                editor.apply();
                Log.e("Date at Save time", date);
            }
            return null;
        }


        /**
         * Fetches only urlShareList's first entry and writes it under the same name in the
         * VaibhavGems folder.
         */
        public void downloadData() {
            URL url;
            InputStream inputStream = null;
            HttpURLConnection urlConnection = null;
            FileOutputStream fileOutput = null;
            // An older file of the same name goes first, so a failed download cannot share it.
            File downloadFile = new File(Environment.getExternalStorageDirectory() + "/VaibhavGems/" + urlShareList.get(0).getUrlName());
            downloadFile.delete();
            try {
                Log.e("String", newurlList + "");
                String urlDownload = urlShareList.get(0).getUrlLink();
                Log.e("urlDownload", urlDownload + "");
                String fileName = urlShareList.get(0).getUrlName();
                Log.e("fileName", fileName + "");
                url = new URL(urlDownload);
                Log.e("url_0000", url + "");
                //create the new connection
                urlConnection = (HttpURLConnection) url.openConnection();
                Log.e("urlConnection", urlConnection + "");
                urlConnection.connect();
                Log.e("Connected", urlDownload);
                //this is the total size of the file
                int totalSize = urlConnection.getContentLength();
                Log.e("Length of file:", String.valueOf(totalSize));
                inputStream = urlConnection.getInputStream();
                String PATH = Environment.getExternalStorageDirectory().toString();
                File dir = new File(PATH, "VaibhavGems");
                // Creates one folder level and ignores the result; a missing folder makes the
                // FileOutputStream throw FileNotFoundException.
                dir.mkdir();
                File file = new File(dir, fileName);
                Log.e("File Location", file.toString());
                file.createNewFile();
                fileOutput = new FileOutputStream(file);

                //create a buffer...
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                //now, read through the input buffer and write the contents to the file
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
                //close the output stream when complete
                fileOutput.flush();
                fileOutput.close();
                inputStream.close();
            } catch (final MalformedURLException e) {
                e.printStackTrace();
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
                // A download broken off midway leaves no partial file behind.
                downloadFile.delete();
            } finally {
                // Closes the streams again on every path, including after exceptions.
                try {
                    if (fileOutput != null) fileOutput.close();
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (urlConnection != null) urlConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            pvProgressDialog.dismiss();


            List<String> arrayListImages = new ArrayList<>();

            for (int i = 0; i < urlShareList.size(); i++) {
                File imgFile = new File(Environment.getExternalStorageDirectory() + "/VaibhavGems/" + urlShareList.get(i).getUrlName());
                // A missing file also reports length 0, so only downloads that produced bytes are
                // counted.
                if (imgFile.length() > 0) {
                    arrayListImages.add(String.valueOf(imgFile));
                    Log.e("File Exist", arrayListImages.toString());
                }
            }
            // For one certificate link, a downloaded file gives 1 == 1 and opens the chooser,
            // while a failed download gives 0 and nothing is shared.
            if (arrayListImages.size() == urlList.size()) {
                finalShareFile();
            }

        }


    }


}
