/*
 * Shows a page or document in an embedded WebView, taking the title and URL from the fragment
 * arguments. onCreate normalises the URL, and onCreateView picks a path by its extension: xlsx and
 * pdf files are wrapped in a hosted document viewer and shown by showExcelPdfFile, and anything
 * else is loaded directly by showNormalWebView. Each path installs its own WebViewClient and hides
 * the progress bar when loading ends. The download icon in the action bar appears only when the
 * ISDOWNLOADVISIBLE argument is true and a document has finished loading; tapping it hands the
 * unwrapped URL to PVExcelShareMultipleFile.
 */
package com.selnemex.vaibhavgems.Fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selnemex.vaibhavgems.Custom.PVExcelShareMultipleFile;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;

public class WebViewFragment extends Fragment {
    private View rootView;
    private Utils utils = new Utils();
    private VaibhavApplication vaibhavApplication;

    private WebView webView;
    private ProgressBar progressBar;
    // actionbar
    private View topbarView;
    private ImageView imgDownload;
    private String titleActionBar = "";
    private String url= "";
    /**
     * Read from the ISDOWNLOADVISIBLE argument, defaulting to false; it decides whether the
     * download icon is revealed once loading finishes.
     */
    private boolean isDownloadVisible = false;
    private BroadcastReceiver onDownloadCompleteReceiver;
    private DownloadManager downloadManager;
    /**
     * Script injected after a viewer page finishes loading; it removes the first element marked
     * with role toolbar from that page.
     */
    private String removePdfTopIcon="javascript:(function() {document.querySelector('[role=\"toolbar\"]').remove();})()";

    // region Action Bar
    private void ActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        topbarView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        TextView txtActionBarTitle = topbarView.findViewById(R.id.txtActionBarTitle);
        // Kept in a field because both loaders reveal it after loading and onCreateView attaches
        // its click handler.
        imgDownload = topbarView.findViewById(R.id.imgDownload);
        txtActionBarTitle.setText(titleActionBar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(topbarView);
    }
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception while reading the arguments, such as a missing URL, is caught and
            // leaves url empty, so onCreateView then loads nothing.
            titleActionBar = getArguments().getString("TITLE");
            isDownloadVisible = getArguments().getBoolean("ISDOWNLOADVISIBLE", false);
            String strUrl = getArguments().getString("URL");
            if (!strUrl.contains("http://") && !strUrl.contains("https://")) {
                strUrl = "http://" + strUrl;
            }
            url = strUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        vaibhavApplication = (VaibhavApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.content_web_view, container, false);
        // ActionBar and FindViewById must run before the loaders below, which use imgDownload,
        // webView and progressBar.
        ActionBar();
        FindViewById();

        // region PDF Link Show
        if (utils.checkInternetConnection(getActivity())) {
            // Without a connection or a URL the WebView stays blank, but the action bar and the
            // download handler are still set up.
            if (!utils.isEmpty(url)) {
                // The extension decides the path. Both xlsx and pdf, in any letter case, go
                // through the viewer with the URL encoded as its url parameter.
                String extension = Utils.getURLExtension(url);
                Log.e("Excel ", extension);
                if (extension.equalsIgnoreCase("xlsx")) {
                    // The target URL is encoded into the viewer query string.
                    showExcelPdfFile("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url), extension);
                } else if (extension.equalsIgnoreCase("Pdf")) {
                    showExcelPdfFile("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url), extension);
                } else {
                    // Called with no extension, so the pdf check in its progress handler never
                    // matches and the download icon stays as the layout leaves it.
                    showNormalWebView(url, "");
                }
            }
        }
        imgDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!utils.isEmpty(url)) {

                            // Passes the plain document URL rather than the viewer wrapper, with
                            // the EXPORT_EXCEL type.
                            new PVExcelShareMultipleFile(getActivity(),url, Enum_Vaibhav.AddRemoveType.EXPORT_EXCEL);
                        }
                    }
                });
        // endregion
        return rootView;
    }

    private void FindViewById() {
        webView = rootView.findViewById(R.id.webView);
        progressBar = rootView.findViewById(R.id.progressBar);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // region PDF / Excel
    private void showNormalWebView(String strUrl, String extension) {
        // Every link followed inside the page stays in this WebView, because this client loads it
        // itself.
        webView.setWebViewClient(new webViewClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);


        // Clearing the cache, disk files included, makes each visit fetch the page again.
        webView.clearCache(true);
        webView.loadUrl(strUrl);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar shows while progress is below 100 and is hidden at 100.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (isDownloadVisible) {
                        if (extension.equalsIgnoreCase("Pdf")) {
                            imgDownload.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads a viewer URL with zoom and JavaScript enabled; JavaScript is needed for the
     * toolbar-removal script. The client is set after loadUrl, and each repeat call installs a new
     * client whose start flag begins as false.
     */
    private void showExcelPdfFile(final String strUrl, String extension) {
        progressBar.setVisibility(View.VISIBLE);

        webView.invalidate();
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowContentAccess(true);

        webView.clearCache(true);
        webView.loadUrl(strUrl);

        webView.setWebViewClient(new WebViewClient() {
            // Tracks whether loading actually started for this client instance.
            boolean checkOnPageStartedCalled = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                checkOnPageStartedCalled = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a finish preceded by a start counts as loaded; otherwise the same viewer
                // URL is loaded again with a fresh client.
                if (checkOnPageStartedCalled) {
                    // Runs the toolbar-removal script in the finished page, then hides the
                    // progress bar.
                    webView.loadUrl(removePdfTopIcon);
                    progressBar.setVisibility(View.GONE);

                    if (isDownloadVisible) {
                        if (extension.equalsIgnoreCase("Pdf") || extension.equalsIgnoreCase("xlsx")) {
                            imgDownload.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // the viewer sometimes finishes without starting; load it again
                    showExcelPdfFile(strUrl, extension);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);

                // After the default handling, hands the SSL error handler and the activity to
                // Utils.onSSLErrorDialog.
                Utils.onSSLErrorDialog(getActivity(), handler);
            }
        });
    }
    // endregion

    //region WebView Client
    public class webViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads the link in this WebView and returns true, so the navigation is not passed on
            // to another app.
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
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // The same SSL handling as the viewer client, applied here to pages shown by
            // showNormalWebView.
            Utils.onSSLErrorDialog(getActivity(), handler);
        }
    }
    //endregion

}
