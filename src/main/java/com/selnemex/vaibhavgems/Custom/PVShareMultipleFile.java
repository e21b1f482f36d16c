package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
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
import java.util.List;

/**
 * Downloads a file from the given URL into external storage and shares it,
 * preferring Gmail when the share type is e-mail.
 */
public class PVShareMultipleFile {

    /**
     * All preferences written here go to this file; the share date is stored under the key "time".
     */
    private static final String MY_PREFS_NAME = "MyPrefsFile";
    List<String> urlList = new ArrayList<>();
    List<String> newurlList = new ArrayList<>();
    ArrayList<Uri> uris;
    List<File> arrListPaths = new ArrayList<>();
    PVProgressDialog pvProgressDialog;
    private Activity activity;
    private VaibhavApplication vaibhavApplication;
    private Utils utils = new Utils();
    private List<Element> urlShareList;
    private Element element;
    private Enum_Vaibhav.AddRemoveType addRemoveType;
    /**
     * One megabyte in bytes, used as the download buffer size.
     */
    private static final int MEGABYTE = 1048576;

    public PVShareMultipleFile(Activity activity, String urlLink,
                               Enum_Vaibhav.AddRemoveType addRemoveType) {

        this.activity = activity;
        newurlList.clear();
        newurlList.add(urlLink);
        this.addRemoveType = addRemoveType;
        vaibhavApplication = (VaibhavApplication) activity.getApplication();
        utils = new Utils();

        // set the list of URLs expected to be shared for this type
        goToShare(addRemoveType);


        // call the method to set the URL
        setUrlData();

        // The dialog is created before execute() because onPreExecute shows it on the UI thread.
        pvProgressDialog = new PVProgressDialog(activity);

        new LoadContentFromServer().execute();
    }

    /**
     * Method is used to build the share list entry from the URL
     */
    private void setUrlData() {
        urlShareList = new ArrayList<>();

        Element element = new Element();
        // newurlList always holds exactly the single URL given to the constructor, so index 0 is
        // the only entry.
        element.setUrlLink(newurlList.get(0));
        element.setUrlName(utils.getFileName(newurlList.get(0)));
        urlShareList.add(element);
    }

    /**
     * Method is used to set the URLs to share for the given type
     *
     * @param addRemoveType
     */
    private void goToShare(Enum_Vaibhav.AddRemoveType addRemoveType) {
        switch (addRemoveType) {
            case EXPORT_EXCEL_EMAIL: // sharing the exported file by email
                // urlList becomes the same list object as newurlList, so it holds the one URL. For
                // any other type it stays empty, and onPostExecute compares the downloaded file
                // count against that size.
                urlList = newurlList;
                break;
        }
    }

    /**
     * Method is used to share the downloaded files
     */
    private void finalShareFile() {

        uris = new ArrayList<>();

        for (int i = 0; i < urlShareList.size(); i++) {
            // This path must match the one downloadData writes to: the external storage root, then
            // "VaibhavGems", then the file name.
            File file = new File(Environment.getExternalStorageDirectory() + "/VaibhavGems/" + urlShareList.get(i).getUrlName());
            arrListPaths.add(file);
        }


        if (arrListPaths != null && arrListPaths.size() > 0) {
            for (int i = 0; i < arrListPaths.size(); i++) {

                String filePath = arrListPaths.get(i).toString();
                File fileUri = new File(filePath);

                // FileProvider only builds the URI if this authority matches a declared provider.
                // The contains check keeps the same file from being attached twice.
                if (!uris.contains(FileProvider.getUriForFile(activity, "com.selnemex.vaibhavgems", fileUri)))
                    uris.add(FileProvider.getUriForFile(activity, "com.selnemex.vaibhavgems", fileUri));
            }
        }


        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

        // An empty recipient list leaves the address for the user to fill in.
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{});

        switch (addRemoveType) {
            case EXPORT_EXCEL_EMAIL: // Share file by email
                // Only the e-mail type sets a MIME type; other types send the intent without one.
                intent.setType("vnd.android.cursor.dir/email");

                break;


        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        final List<ResolveInfo> resolvedInfoList = activity.getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo gmailResInfo = null;


        // If several entries match, the last one in the list wins.
        for (ResolveInfo resInfo : resolvedInfoList) {
            if (resInfo.activityInfo.packageName.endsWith(".gm") || resInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                gmailResInfo = resInfo;
            }
        }

        // Without a Gmail match, the implicit intent is resolved by the system as usual.
        if (gmailResInfo != null) {
            intent.setClassName(gmailResInfo.activityInfo.packageName, gmailResInfo.activityInfo.name); //Setting Gmail as default
        }

        activity.startActivity(intent);
    }


    /**
     * Inner class that downloads the file from the server in the background
     */
    class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pvProgressDialog.show();
        }


        @Override
        protected Object doInBackground(Object... params) {
            // This runs off the UI thread. The date is saved even when the download fails, because
            // downloadData catches its own exceptions.
            if (urlShareList != null) {

                downloadData();

                //set the Share Date to Save time...
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                String date = df.format(Calendar.getInstance().getTime());
                SharedPreferences.Editor editor = activity.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                editor.putString("time", date);
                editor.apply();
                Log.e("Date at Save time", date);

            }
            return null;
        }


        /**
         * Downloads the file and stores it in external storage.
         */

        public void downloadData() {
            HttpURLConnection urlConnection = null;
            FileOutputStream outPutStream = null;
            // An older file of the same name goes first, so a failed download cannot share it.
            File downloadFile = new File(Environment.getExternalStorageDirectory() + "/VaibhavGems/" + urlShareList.get(0).getUrlName());
            downloadFile.delete();
            try {
                Log.e("String", "" + newurlList);

                String urlDownload = urlShareList.get(0).getUrlLink();
                Log.e("urlDownload", "" + urlDownload);

                String fileName = urlShareList.get(0).getUrlName();
                Log.e("fileName", "" + fileName);

                // create a url object through which we download the file
                URL url = new URL(urlDownload);
                Log.e("url_0000", "" + url);


                // create an HTTP connection from the URL
                urlConnection = (HttpURLConnection) url.openConnection();
                Log.e("urlConnection", "" + urlConnection);


                urlConnection.connect();
                Log.e("Connected", urlDownload);

                // This is -1 when the server sends no length; it is only logged.
                int size = urlConnection.getContentLength();

                Log.e("Length of file:", String.valueOf(size));

                // create a InputStream using the above URL connection
                InputStream inputStream = urlConnection.getInputStream();

                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File folder = new File(extStorageDirectory, "VaibhavGems");
                // The return value is ignored, so an existing folder is fine.
                folder.mkdir();

                // path of the file to be created in the phone
                File file = new File(folder, fileName);
                Log.e("File Location", file.toString());

                // If the file already exists, FileOutputStream still truncates it, so stale
                // content is overwritten.
                file.createNewFile();

                outPutStream = new FileOutputStream(file);

                byte[] buffer = new byte[MEGABYTE];


                int len = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((len = inputStream.read(buffer)) > 0) {
                    outPutStream.write(buffer, 0, len);
                }

                outPutStream.flush();

                //close the output stream when complete //
                outPutStream.close();

                // close the input stream when complete
                inputStream.close();
            } catch (final FileNotFoundException e) {
                // Failures are only logged. onPostExecute then finds a missing or empty file and
                // skips sharing.
                e.printStackTrace();
            } catch (final MalformedURLException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
                // A download broken off midway leaves no partial file behind.
                downloadFile.delete();
            } finally {
                try {
                    if (outPutStream != null) outPutStream.close();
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

            List<String> files = new ArrayList<String>();


            for (int i = 0; i < urlShareList.size(); i++) {
                File file = new File(Environment.getExternalStorageDirectory() + "/VaibhavGems/" + urlShareList.get(i).getUrlName());
                // length() is 0 for a missing file as well as an empty one, so both are left out.
                if (file.length() > 0) {
                    files.add(String.valueOf(file));
                    Log.e("File Exist", files.toString());
                }
            }

            // The share only starts when every expected file downloaded with content.
            if (files.size() == urlList.size()) {
                finalShareFile();
            }
        }
    }


}
