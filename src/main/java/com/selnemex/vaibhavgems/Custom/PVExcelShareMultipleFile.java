/*
 * Downloads one spreadsheet from a URL into the public Downloads folder and opens it. The
 * constructor does all the work: it stores the URL, maps the request type, wraps the URL in a
 * single Element named "Stones.xlsx", and starts LoadContentFromServer. That task shows a progress
 * dialog, then downloads the file and records the day in shared preferences off the UI thread.
 * Back on the UI thread, it checks that each expected file is non-empty and calls finalShareFile.
 * That method opens the file through a FileProvider URI or, if no viewer exists, offers to share
 * it.
 */
package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PVExcelShareMultipleFile {

    private Activity activity;
    private Enum_Vaibhav.AddRemoveType addRemoveType;
    private List<Element> urlShareList;
    /**
     * Sets how many non-empty files must be found before the file opens; it stays empty unless
     * goToShare fills it.
     */
    List<String> urlList = new ArrayList<>();
    List<String> newurlList = new ArrayList<>();
    private File outputFile;
    List<File> arrListPaths = new ArrayList<>();
    private File file;
    private Uri uri;
    ArrayList<Uri> uris;
    private VaibhavApplication vaibhavApplication;
    private Utils utils = new Utils();
    PVProgressDialog pvProgressDialog;
    private Element element;

    private static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Read buffer size: 1024 * 1024 = 1,048,576 bytes.
     */
    private static final int MEGABYTE = 1024 * 1024;

    public PVExcelShareMultipleFile(Activity activity,String mstrUrl,Enum_Vaibhav.AddRemoveType addRemoveType) {
        this.activity = activity;
        newurlList.clear();
        newurlList.add(mstrUrl);
        this.addRemoveType = addRemoveType;
        vaibhavApplication = (VaibhavApplication) activity.getApplication();
        utils = new Utils();
        // Must run before the task starts, because goToShare sets urlList and setUrlData builds
        // urlShareList, and the task reads both.
        goToShare(addRemoveType);
        setUrlData();
        // Created before execute(), because onPreExecute shows it.
        pvProgressDialog = new PVProgressDialog(activity);
        new PVExcelShareMultipleFile.LoadContentFromServer().execute();
    }

    class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pvProgressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The constructor sets urlShareList before execute(), so this branch runs.
            if (urlShareList != null ) {
                downloadData();
                // The date is stored as month/day/year under "time". It is written even when
                // downloadData failed, because that method catches its own errors.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                Calendar cal = Calendar.getInstance();
                String time = dateFormat.format(cal.getTime());
                SharedPreferences.Editor editor = activity.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("time",time);
                editor.apply();
                Log.e("Date at Save time",time);
            }
            return null;
        }

        public void downloadData() {
            // An older file of the same name goes first, so a failed download cannot open it.
            File downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + activity.getResources().getString(R.string.app_name) + "/" + urlShareList.get(0).getUrlName());
            downloadFile.delete();
            try {
                Log.e("String",""+newurlList);
                // Only the first Element is downloaded, and the fixed name from setUrlData becomes
                // the file name.
                String strExcelUrl =  urlShareList.get(0).getUrlLink();
                String strName = urlShareList.get(0).getUrlName();
                URL url = new URL(strExcelUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                InputStream input = connection.getInputStream();
                String PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                File file = new File(PATH, activity.getResources().getString(R.string.app_name));
                // mkdir creates only the app-name folder, not any missing parent directories.
                if (!file.exists())
                    file.mkdir();
                File outputFile = new File(file, strName);
                // createNewFile returns false for an existing file; FileOutputStream then
                // truncates it anyway.
                outputFile.createNewFile();
                OutputStream output = new FileOutputStream(outputFile);
                byte data[] = new byte[MEGABYTE];

                int count;
                // Copies in chunks of up to one megabyte until read() returns -1 at the end of the
                // stream.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (FileNotFoundException e) {
                // FileNotFoundException is caught before the IOException handler, so this path
                // does not run that handler's delete.
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A download broken off midway leaves no partial file behind.
                downloadFile.delete();
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            pvProgressDialog.dismiss();
            List<String> arrListPath = new ArrayList<>();
            for (int i = 0; i < urlShareList.size(); i++) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + activity.getResources().getString(R.string.app_name) + "/" + urlShareList.get(i).getUrlName());
                // A missing file has length 0, so only files that were downloaded and are
                // non-empty are counted.
                if (file.length() > 0) {
                    arrListPath.add(String.valueOf(file));
                    Log.e("File Exist", arrListPath.toString());
                }
            }
            // For EXPORT_EXCEL, urlList holds one URL, so one non-empty file gives 1 == 1 and the
            // file opens. For any other type urlList is empty, so this passes only when no file
            // was found.
            if (arrListPath.size() == urlList.size()) {
                finalShareFile();
            }
        }

    }

    private void setUrlData() {
        urlShareList = new ArrayList<>();
        Element element = new Element();
        element.setUrlLink(newurlList.get(0));
        // This fixed name is both the saved file name and the lookup key in onPostExecute and
        // finalShareFile.
        element.setUrlName("Stones.xlsx");
        urlShareList.add(element);
    }

    private void goToShare(Enum_Vaibhav.AddRemoveType addRemoveType) {
        switch (addRemoveType) {
            case EXPORT_EXCEL:
                // urlList now refers to the same list object as newurlList, not a copy; other
                // types leave urlList empty.
                urlList = newurlList;
                break;
        }
    }

    private void finalShareFile() {
        uris = new ArrayList<>();
        // Rebuilds each path exactly as downloadData saved it.
        for (int i = 0; i < urlShareList.size(); i++) {
            outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + activity.getResources().getString(R.string.app_name) + "/" + urlShareList.get(i).getUrlName());
            arrListPaths.add(outputFile);
        }

        if (arrListPaths != null && arrListPaths.size() > 0) {
            for (int i = 0; i < arrListPaths.size(); i++) {
                String pathName = arrListPaths.get(i).toString();
                File file = new File(pathName);
                // The authority must match a FileProvider declared for the app, and the file must
                // lie under a path that provider exposes, or getUriForFile throws
                // IllegalArgumentException. The contains() check keeps duplicate URIs out.
                if (!uris.contains(FileProvider.getUriForFile(activity, "com.selnemex.vaibhavgems", file))) {
                    uris.add(FileProvider.getUriForFile(activity, "com.selnemex.vaibhavgems", file));
                }
            }
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens only the first URI, with an Excel MIME type; the read-permission flag lets the
        // receiving app read the content URI.
        intent.setDataAndType(uris.get(0), "application/vnd.ms-excel");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No viewer for the spreadsheet; offer to share it instead
            Intent intent_multiple = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent_multiple.setType("*/*");
            // The share fallback passes every URI in EXTRA_STREAM under a wildcard type.
            intent_multiple.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            activity.startActivity(Intent.createChooser(intent_multiple, "Share Data" ));

        }

    }
}
