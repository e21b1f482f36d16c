/*
 * Downloads an image from a URL and places a wrapped, centred caption above it on a white canvas.
 * It saves the result to the device gallery and passes both the bitmap and its gallery Uri to a
 * callback. ProcessingBitmap starts Async_Bitmap, which shows a progress dialog and fetches and
 * decodes the image off the main thread. Back on the main thread, it hands a non-null bitmap to
 * the compositing callback or shows a failure toast. Compositing and the gallery insert run inside
 * that callback, before the dialog is dismissed. getImageUri is the helper this flow calls.
 */
package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PVImageWithText {

    OnSuccessInterface onSuccessInterface;

    /**
     * Receives the composed bitmap and the gallery Uri; it is reached only when the gallery insert
     * returned a path.
     */
    public interface OnSuccessInterface {
        void OnBitmapConvert(Bitmap bitmap, Uri _uri);
    }
    /**
     * Returns at once. The result arrives later through onSuccessInterface, or a toast appears if
     * the download, the caption or the gallery insert fails.
     */
    public static void ProcessingBitmap(final Activity activity, String uri_string, final String text, final OnSuccessInterface onSuccessInterface) {
        // One-element arrays let the anonymous callback assign to these locals, which must be
        // effectively final to be captured.
        final Bitmap[] myBitmap = {null};
        final Bitmap[] out = {null};
        try{
            new Async_Bitmap(activity,uri_string, new Async_Bitmap_Response() {

                @Override
                public void onPostExecute(Bitmap output) {
                    myBitmap[0] = output;
                    Bitmap.Config bitmapConfig = myBitmap[0].getConfig();
                    // set default bitmap config if none
                    if(bitmapConfig == null) {
                        bitmapConfig = Bitmap.Config.ARGB_8888;
                    }
                    if(text!=null){
                        // This paint only measures the text into textBounds at 15dp; the caption
                        // is drawn with mTextPaint at 21dp.
                        Paint textPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        textPaint.setColor(activity.getResources().getColor(R.color.colorPrimary));
                        textPaint.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.DP_15dp));
                        textPaint.setStyle(Paint.Style.FILL);
                        Rect textBounds = new Rect();
                        textPaint.getTextBounds(text, 0, text.length(), textBounds);
                        TextPaint mTextPaint = new TextPaint();
                        mTextPaint.setAntiAlias(true);
                        mTextPaint.setColor(activity.getResources().getColor(R.color.colorPrimary));

                        mTextPaint.setAntiAlias(true);
                        // This later setColor replaces the earlier one, so the caption is drawn in
                        // c_323232.
                        mTextPaint.setColor(activity.getResources().getColor(R.color.c_323232));
                        // Scales 21 by the system density and truncates, for example 21 × 1.5 =
                        // 31.5 becomes 31px.
                        mTextPaint.setTextSize((int) (21 * Resources.getSystem().getDisplayMetrics().density));

                        // Band height example at density 2, two lines, textBounds top -15 and
                        // height 20: textH = 100 * 2 = 200, tw = (-15 + 20) * 2 = 10, so addH =
                        // 210 + image height. The lines are those the text wraps to at the image
                        // width, as drawn below.
                        int linecount = new StaticLayout(text, mTextPaint, myBitmap[0].getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false).getLineCount();
                        // The cast happens before multiplying by the line count: at density 1.5
                        // with two lines, 75 × 2 = 150.
                        int textH = (int) (50 * Resources.getSystem().getDisplayMetrics().density) * linecount;
                        // top plus height equals the bounds' bottom, the depth below the baseline
                        // of the whole text measured as one line, multiplied by the line count.
                        int tw = (textBounds.top + textBounds.height())*linecount;
                        int addH = textH+tw+myBitmap[0].getHeight();
                        int w = myBitmap[0].getWidth();
                        // Keeps the source width and bitmap config; only the height grows by the
                        // caption band and the bottom strip.
                        out[0] = Bitmap.createBitmap(w, addH, bitmapConfig);
                        Canvas canvas = new Canvas(out[0]);
                        canvas.drawColor(Color.WHITE);
                        // The image starts at y = textH, leaving the top band for the caption; the
                        // extra tw rows end up below the image and stay white.
                        canvas.drawBitmap(myBitmap[0], 0f, textH, null);
                        int textWidth = canvas.getWidth();
                        float textHeight = activity.getResources().getDisplayMetrics().density;

                        // Uses the same width as the line-count layout, so the drawn lines match
                        // the height reserved for them.
                        StaticLayout mStaticLayout = new StaticLayout(text, mTextPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

                        // save and restore keep the translate to the caption only.
                        canvas.save();
                        // calculate x and y position where your text will be placed
                        canvas.translate(textBounds.left,10);
                        mStaticLayout.draw(canvas);
                        canvas.restore();

                        // Each successful call adds a new PNG to the device gallery. When the
                        // gallery refuses it, the failure toast is shown instead.
                        Uri uri = getImageUri(activity,out[0]);
                        if (uri != null) {
                            onSuccessInterface.OnBitmapConvert(out[0], uri);
                        } else {
                            ((VaibhavApplication)activity.getApplication()).pvToast(activity, "Image not sharing please try again");
                        }
                    }else{
                        ((VaibhavApplication)activity.getApplication()).pvToast(activity, "Image Not Available");
                    }
                }
            }).execute();
        }catch (Exception ex){
            // Catches only failures while creating or starting the task; the callback runs later
            // on the main thread, outside this try.
            ex.printStackTrace();
        }
    }


    /**
     * Returns null on IOException, and decodeStream also returns null for data it cannot decode.
     * The return value is computed before finally disconnects.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            java.net.URL url = new java.net.URL(src);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);

        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
    /**
     * Splits on CRLF, CR or LF, so "a\r\nb\nc" gives 3. split drops trailing empty parts, so "a\n"
     * gives 1, and "" also gives 1.
     */
    private static int getCountLines(String str){
        String[] lines = str.split("\r\n|\r|\n");
        return lines.length;
    }
    /**
     * The gallery title is the current time in milliseconds, so repeated calls create separate
     * entries. Returns null when the gallery does not take the image.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, ts+"", null);
        // insertImage returns the new image's content URI as a string, or null when the gallery
        // rejects it.
        return path != null ? Uri.parse(path) : null;
    }
    /**
     * Downloads the bitmap into a field on the background thread; the String result is always null
     * and carries nothing.
     */
    static class Async_Bitmap extends AsyncTask<String, Void, String> {
        Bitmap myBitmap;
        String url ;
        Async_Bitmap_Response response = null;
        Activity activity;
        private PVProgressDialog progressDialog;
        public Async_Bitmap(Activity activity, String url , Async_Bitmap_Response response) {
            this.activity = activity;
            this.url = url;
            this.response = response;
            // Created here, shown in onPreExecute and dismissed at the end of onPostExecute.
            progressDialog = new PVProgressDialog(activity);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... param) {
            HttpURLConnection connection = null;
            try {

                java.net.URL url_con = new java.net.URL(this.url);
                connection = (HttpURLConnection) url_con
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                myBitmap = BitmapFactory.decodeStream(input);
            } catch (Exception ex) {
                myBitmap = null;
            } finally {
                if (connection != null) connection.disconnect();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String output) {
            super.onPostExecute(output);
            if (myBitmap!= null){
                // The callback runs before the dismissal below, so the progress dialog stays up
                // during compositing and the gallery save.
                response.onPostExecute(myBitmap);
            }else{
                ((VaibhavApplication)activity.getApplication()).pvToast(activity, "Image not sharing please try again");
            }
        progressDialog.dismiss();
        }
    }
    public interface Async_Bitmap_Response {
        void onPostExecute(Bitmap bitmap);
    }
}
