/*
 * Shows one stone's details as three swipeable pages, all built from a single record. For every
 * page, instantiateItem inflates the same layout and fills every text field from the record,
 * putting a dash where a value is empty. It then shows only the section that matches the page
 * index. Tapping the lab name opens the record's certificate link in the default browser. Each
 * built view is added to the pager's container and serves as its own page key, which is how
 * isViewFromObject and destroyItem find it again.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.selnemex.vaibhavgems.Custom.ImageLoader;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;

public class DetailDataAdapter extends PagerAdapter {
	private Activity activity;
	private Utils utils;
	private boolean isExpand = false;
	/**
	 * The one record behind all three pages; every page reads all of its fields, because every
	 * page fills every view whichever section it ends up showing.
	 */
	ResponseModel.DATA arrItem = null;

	public DetailDataAdapter(Activity activity, ResponseModel.DATA arrItemDetail, Utils utils) {
		this.activity = activity;
		this.arrItem = arrItemDetail;
		this.utils = utils;
	}

	@Override
	public int getCount() {
		// Fixed at three to match the three cases of the switch in instantiateItem; a fourth
		// position would match no case, so no visibility call would run for it.
		return 3;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Each page inflates a fresh copy of the whole layout, so the three pages hold identical
		// content and differ only in which section is visible.
		View view = LayoutInflater.from(activity).inflate(R.layout.raw_detail_data, null);
		LinearLayout loutDiamondDetail = (LinearLayout) view.findViewById(R.id.loutDiamondDetail);
		LinearLayout loutMeasurement = (LinearLayout) view.findViewById(R.id.loutMeasurement);
		LinearLayout loutAdditionalInfo = (LinearLayout) view.findViewById(R.id.loutAdditionalInfo);
		TextView txtColor = (TextView) view.findViewById(R.id.txtColorColor);
		TextView txtSize = (TextView) view.findViewById(R.id.txtSize);
		TextView txtPackNumber = (TextView) view.findViewById(R.id.txtPackNumber);
		TextView txtClarity = (TextView) view.findViewById(R.id.txtClarity);
		TextView txtLab = (TextView) view.findViewById(R.id.txtLab);
		TextView txtReport = (TextView) view.findViewById(R.id.txtReport);
		TextView txtShape = (TextView) view.findViewById(R.id.txtShape);
		TextView txtCut = (TextView) view.findViewById(R.id.txtCut);
		TextView txtPolish = (TextView) view.findViewById(R.id.txtPolish);
		TextView txtSymm = (TextView) view.findViewById(R.id.txtSymm);
		TextView txtFls = (TextView) view.findViewById(R.id.txtFls);
		TextView txtLocation = (TextView) view.findViewById(R.id.txtLocation);
		TextView txtRap = (TextView) view.findViewById(R.id.txtRap);
		TextView txtCts = (TextView) view.findViewById(R.id.txtCts);
		TextView txtAmts = (TextView) view.findViewById(R.id.txtAmts);
		TextView txtLength = (TextView) view.findViewById(R.id.txtLength);
		TextView txtDepth = (TextView) view.findViewById(R.id.txtDepth);
		TextView txtTablePer = (TextView) view.findViewById(R.id.txtTablePer);
		TextView txtCrAngle = (TextView) view.findViewById(R.id.txtCrAngle);
		TextView txtMilky = (TextView) view.findViewById(R.id.txtMilky);
		TextView txtCulet = (TextView) view.findViewById(R.id.txtCulet);
		TextView txtGirdle = (TextView) view.findViewById(R.id.txtGirdle);
		TextView txtPvaAngel = (TextView) view.findViewById(R.id.txtPvaAngel);
		TextView txtDepthper = (TextView) view.findViewById(R.id.txtDepthper);
		TextView txtCrHeight = (TextView) view.findViewById(R.id.txtCrHeight);
		TextView txtPavHeight = (TextView) view.findViewById(R.id.txtPavHeight);
		TextView txtRation = (TextView) view.findViewById(R.id.txtRation);
		TextView txtWidth = (TextView) view.findViewById(R.id.txtWidth);
		TextView txtCB = (TextView) view.findViewById(R.id.txtCB);
		TextView txtSB = (TextView) view.findViewById(R.id.txtSB);
		TextView txtShade = (TextView) view.findViewById(R.id.txtShade);
		TextView txtCW = (TextView) view.findViewById(R.id.txtCW);
		TextView txtSW = (TextView) view.findViewById(R.id.txtSW);
		TextView txtKeyToSymbols = (TextView) view.findViewById(R.id.txtKeyToSymbols);
		TextView txtReportComment = (TextView) view.findViewById(R.id.txtReportComment);
		TextView txtRoughMine = (TextView) view.findViewById(R.id.txtRoughMine);

		// The handler reads the certificate link only when tapped; the underline flag set further
		// down is what marks this text as a link.
		txtLab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				utils.openDefaultBrowser(activity, arrItem.CERTI_LINK);
			}
		});

		// Each field below follows the same rule: utils.isEmpty decides whether the value is shown
		// or replaced by a dash, so a missing value never leaves a blank cell.
		txtPackNumber.setText(utils.isEmpty(arrItem.PACKET_NO) ? "-" : arrItem.PACKET_NO);
		// The carat value is formatted twice, once for the test and once for display; because the
		// test runs on the formatted text, a value the formatter turns empty also shows a dash.
		txtSize.setText(utils.isEmpty(utils.setTwoPointDecimalFormatter(arrItem.CTS)) ? "-" : utils.setTwoPointDecimalFormatter(arrItem.CTS));

		txtColor.setText(utils.isEmpty(arrItem.COLOR) ? "-" :  arrItem.COLOR);
		txtClarity.setText(utils.isEmpty(arrItem.PURITY) ? "-" : arrItem.PURITY);
		txtLab.setPaintFlags(txtLab.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		txtLab.setText(utils.isEmpty(arrItem.LAB) ? "-" : arrItem.LAB);
		txtReport.setText(utils.isEmpty(arrItem.REPORT_NO) ? "-" : arrItem.REPORT_NO);
		txtShape.setText(utils.isEmpty(arrItem.SHAPE) ? "-" : arrItem.SHAPE);
		txtCut.setText(utils.isEmpty(arrItem.CUT) ? "-" : arrItem.CUT);
		txtPolish.setText(utils.isEmpty(arrItem.POLISH) ? "-" : arrItem.POLISH);
		txtSymm.setText(utils.isEmpty(arrItem.SYMM) ? "-" : arrItem.SYMM);
		txtFls.setText(utils.isEmpty(arrItem.FLS) ? "-" : arrItem.FLS);
		txtLocation.setText(utils.isEmpty(arrItem.LOCATION) ? "-" : arrItem.LOCATION);
		txtLength.setText(utils.isEmpty(arrItem.LENGTH_1) ? "-" : arrItem.LENGTH_1);
		txtDepth.setText(utils.isEmpty(arrItem.DEPTH) ? "-" : arrItem.DEPTH);
		txtMilky.setText(utils.isEmpty(arrItem.MILKY) ? "-" : arrItem.MILKY);
		txtCulet.setText(utils.isEmpty(arrItem.CULET) ? "-" : arrItem.CULET);
		txtGirdle.setText(utils.isEmpty(arrItem.GIRDLE) ? "-" : arrItem.GIRDLE);
		// Percentage fields get the percent sign only when a value is present, e.g. a table value
		// of 57 shows as 57%, while an empty one shows only a dash.
		txtTablePer.setText(utils.isEmpty(arrItem.TABLE_PER) ? "-" : arrItem.TABLE_PER + "%");
		txtCrAngle.setText(utils.isEmpty(arrItem.CROWN_ANGLE) ? "-" : arrItem.CROWN_ANGLE);
		txtPvaAngel.setText(utils.isEmpty(arrItem.PAV_ANGLE) ? "-" : arrItem.PAV_ANGLE);
		txtDepthper.setText(utils.isEmpty(arrItem.DEPTH_PER) ? "-" : arrItem.DEPTH_PER + "%");
		txtCrHeight.setText(utils.isEmpty(arrItem.CROWN_HEIGHT) ? "-" : arrItem.CROWN_HEIGHT + "%");
		txtPavHeight.setText(utils.isEmpty(arrItem.PAV_HEIGHT) ? "-" : arrItem.PAV_HEIGHT + "%");
		// Unlike the carat value, the ratio is tested on its raw text but displayed through the
		// two-decimal formatter.
		txtRation.setText(utils.isEmpty(arrItem.RATIO) ? "-" : utils.setTwoPointDecimalFormatter(arrItem.RATIO));
		txtWidth.setText(utils.isEmpty(arrItem.WIDTH) ? "-" : arrItem.WIDTH);
		txtCB.setText(utils.isEmpty(arrItem.CENTER_NATTS) ? "-" : arrItem.CENTER_NATTS);
		txtSB.setText(utils.isEmpty(arrItem.SIDE_NATTS) ? "-" : arrItem.SIDE_NATTS);
		txtShade.setText(utils.isEmpty(arrItem.SHADE) ? "-" : arrItem.SHADE);
		txtCW.setText(utils.isEmpty(arrItem.CENTER_FEATHER) ? "-" : arrItem.CENTER_FEATHER);
		txtSW.setText(utils.isEmpty(arrItem.SIDE_FEATHER) ? "-" : arrItem.SIDE_FEATHER);
		txtKeyToSymbols.setText(utils.isEmpty(arrItem.KEY_TO_SYMBOLS) ? "-" : arrItem.KEY_TO_SYMBOLS);
		txtReportComment.setText(utils.isEmpty(arrItem.REPORT_COMMENT) ? "-" : arrItem.REPORT_COMMENT);
		// If the layout gives this view marquee ellipsizing, a long comment scrolls only while the
		// view is selected, which is why it is selected right after the text is set.
		txtReportComment.setSelected(true);
		txtRoughMine.setText(utils.isEmpty(arrItem.MINES) ? "-" : arrItem.MINES);


		Log.e("color", arrItem.COLOR + "color");
		// Picks the visible section by page index: 0 shows the diamond details, 1 the measurements
		// and 2 the additional info, each case hiding the other two.
		switch (position) {
			case 0:
				loutDiamondDetail.setVisibility(View.VISIBLE);
				loutMeasurement.setVisibility(View.GONE);
				loutAdditionalInfo.setVisibility(View.GONE);

				break;

			case 1:
				loutDiamondDetail.setVisibility(View.GONE);
				loutMeasurement.setVisibility(View.VISIBLE);
				loutAdditionalInfo.setVisibility(View.GONE);

				break;

			case 2:
				loutDiamondDetail.setVisibility(View.GONE);
				loutMeasurement.setVisibility(View.GONE);
				loutAdditionalInfo.setVisibility(View.VISIBLE);

				break;
		}
		// The view has to be added here and also returned, because the pager passes the returned
		// object back to isViewFromObject and destroyItem as the page key.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the view itself as the key;
		// the cast requires the inflated layout's root to be a RelativeLayout, otherwise it throws
		// ClassCastException.
		return view == ((RelativeLayout) object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaches the view that instantiateItem added once the pager drops the page; the same
		// RelativeLayout cast applies here.
		container.removeView((RelativeLayout) object);
	}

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
			imageLoader.DisplayImage(photo_temp, R.drawable.login_logo_no, imgDetail);

		} else {
			mProgress.setVisibility(View.GONE);
			imgDetail.setImageResource(R.drawable.img_not_found);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView(final WebView webView, final String url, final ProgressBar mProgress, final TextView txtError) {
		if (utils.checkInternetConnection(activity)) {
			if (!utils.isEmpty(url)) {
				webView.setVisibility(View.VISIBLE);
				txtError.setVisibility(View.GONE);
				webView.setWebViewClient(new webViewClient(webView, txtError));
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setBuiltInZoomControls(false);
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setDomStorageEnabled(true);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
					webSettings.setMediaPlaybackRequiresUserGesture(false);
				}
				webView.clearCache(true);


				// PDFs are shown through the Google Docs viewer
				if (Utils.getURLExtension(url).equalsIgnoreCase("Pdf")) {
					webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
				} else {
					webView.loadUrl(url);
				}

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
	 * Keeps every navigation inside the given WebView. A main page load error swaps the view for
	 * the error text.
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
			// handled it, so links never leave for another app.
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

			// This callback also fires for failed subresources, not only the main page, so only a
			// failed main page replaces the whole view with the error text.
			if (request.isForMainFrame()) {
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
