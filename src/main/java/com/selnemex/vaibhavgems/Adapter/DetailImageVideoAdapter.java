/*
 * Pages through a stone's media, choosing a layout for each entry by its type. Image and
 * certificate entries get an image page: ImageLoader fetches the picture from the URL with spaces
 * encoded, and a tap on it goes to the click callback passed to the constructor. Video entries get
 * a WebView page, which loads only while the device is online; PDF links go through the Google
 * Docs viewer. The nested client hides the WebView behind an error text when the main page fails.
 * Each built view is added to the pager's container and is its own page key for isViewFromObject
 * and destroyItem.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.selnemex.vaibhavgems.Custom.ImageLoader;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.DetailIVCModel;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;

import java.util.List;

public class DetailImageVideoAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * Holds one entry per page, and getCount reports its size; the pager only sees changes to this
     * list after it is told the data changed.
     */
    private List<DetailIVCModel> arrList;
    private Utils utils;
    private boolean isExpand = false;
    private ResponseModel.DATA arrItemDetail = null;

    private Interface_Vaibhav.OnDetailImageVideoRawClickInterface onDetailImageVideoRawClickInterface;

    public DetailImageVideoAdapter(Activity activity, List<DetailIVCModel> arrList, ResponseModel.DATA arrItemDetail, Utils utils, Interface_Vaibhav.OnDetailImageVideoRawClickInterface onDetailImageVideoRawClickInterface) {
        this.activity = activity;
        this.arrList = arrList;
        this.arrItemDetail = arrItemDetail;
        this.utils = utils;
        this.onDetailImageVideoRawClickInterface = onDetailImageVideoRawClickInterface;
    }

    @Override
    public int getCount() {
        return arrList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        DetailIVCModel item = arrList.get(position);
        View view = null;
        // Image and certificate entries share the image layout; a type with no case here leaves
        // view null, which addView rejects.
        switch (item.getDetailImageVideoType()) {
            case IMAGE:
            case CERTIFICATE:
                view = LayoutInflater.from(activity).inflate(R.layout.raw_detail_img, null);
                final ImageView imgDetail = (ImageView) view.findViewById(R.id.imgDetail);
                final ProgressBar mProgress = (ProgressBar) view.findViewById(R.id.progressBar);

                // The spinner starts visible and is hidden inside ImageCertificate; that method is
                // skipped for an empty URL, so the spinner then stays showing.
                mProgress.setVisibility(View.VISIBLE);
                if (!utils.isEmpty(item.getUrl())) {
                    ImageCertificate(item.getUrl(), imgDetail, mProgress);
                }
                // Taps are forwarded with no position, so the callback learns that a picture was
                // tapped but not which page it was on.
                imgDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDetailImageVideoRawClickInterface.onRawClick();
                    }
                });
                break;
            case VIDEO:
                view = LayoutInflater.from(activity).inflate(R.layout.raw_detail_certificate, null);
                final WebView webView = (WebView) view.findViewById(R.id.webView);
                TextView txtError = (TextView) view.findViewById(R.id.txtError);
                final ProgressBar mProgress1 = (ProgressBar) view.findViewById(R.id.progressBar);

                // Only the chrome client set in setWebView hides this spinner, once load progress
                // reaches 100, so with no connection or an empty URL it stays visible.
                mProgress1.setVisibility(View.VISIBLE);
                setWebView(webView, item.getUrl(), mProgress1, txtError);

                break;
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * Spaces are encoded as %20 before the URL goes to ImageLoader, e.g. "a b.jpg" becomes
     * "a%20b.jpg"; the spinner is hidden straight away rather than when the image arrives, and
     * no_img_found serves as the placeholder in both branches.
     */
    private void ImageCertificate(String certiURL, ImageView imgDetail, ProgressBar mProgress) {
        if (!certiURL.isEmpty()) {
            String photo_temp = certiURL.replaceAll(" ", "%20");
            try {
                photo_temp = certiURL.replaceAll(" ", "%20");
                mProgress.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Math.ceil(Math.sqrt(384000));
            ImageLoader imageLoader = new ImageLoader(activity);
            imageLoader.DisplayImage(photo_temp, R.drawable.no_img_found, imgDetail);
        } else {
            mProgress.setVisibility(View.GONE);
            imgDetail.setImageResource(R.drawable.no_img_found);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void setWebView(final WebView webView, final String url, final ProgressBar mProgress, final TextView txtError) {
        // A connection is required before anything is loaded; offline, the WebView is swapped for
        // the internet error text and no load is attempted.
        if (utils.checkInternetConnection(activity)) {
            // With an empty URL nothing below runs, so the WebView and the error text keep
            // whatever visibility the layout gave them.
            if (!utils.isEmpty(url)) {
                webView.setVisibility(View.VISIBLE);
                txtError.setVisibility(View.GONE);
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Disallow the touch request for parent scroll on touch of child view
                        webView.requestDisallowInterceptTouchEvent(true);
                        // Returning false still lets the WebView handle the touch itself after it
                        // has stopped the parent from intercepting it.
                        return false;

                    }
                });
                webView.setWebViewClient(new webViewClient(webView, txtError));
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setDomStorageEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Lets video media start playing without a tap; the call sits behind a version
                    // check because the setting does not exist on older releases.
                    webSettings.setMediaPlaybackRequiresUserGesture(false);
                }
                // Clears the cache on every bind so each page load fetches fresh content; the true
                // argument also removes disk-cached files.
                webView.clearCache(true);


                // PDFs are shown through the Google Docs viewer
                if (Utils.getURLExtension(url).equalsIgnoreCase("Pdf")) {
                    // Uri.encode keeps the original URL's own query characters inside the url
                    // parameter, e.g. '?' becomes '%3F' and '&' becomes '%26'.
                    webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
                } else {
                    webView.loadUrl(url);
                }

                // Progress below 100 shows the spinner and progress of 100 hides it, so a new
                // navigation inside the view brings the spinner back.
                webView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {

                        if (progress == 100) {
                            mProgress.setVisibility(View.GONE);
                        } else {
                            mProgress.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else {
            webView.setVisibility(View.GONE);
            txtError.setVisibility(View.VISIBLE);
            txtError.setText(activity.getResources().getString(R.string.Msg_Error_Internet));
        }
    }

    /**
     * Keeps navigation inside the given WebView and replaces it with the error text on a main page
     * load error.
     */
    public class webViewClient extends WebViewClient {
        public TextView txtError;
        private WebView webView;

        public webViewClient(WebView wb, TextView txtError) {
            this.webView = wb;
            this.txtError = txtError;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in this same view and returning true tells WebView the host has
            // handled it, so links never open in another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // Also fires for failed subresources; only a failed main page hides the whole view.
            if (request.isForMainFrame()) {
                // Uses the WebView captured at construction, which is the view this client was set
                // on, to swap it for the page error text.
                webView.setVisibility(View.GONE);
                txtError.setVisibility(View.VISIBLE);
                txtError.setText(activity.getResources().getString(R.string.Msg_Error_Webpage));
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Utils.onSSLErrorDialog(activity, handler);
        }
    }
}
