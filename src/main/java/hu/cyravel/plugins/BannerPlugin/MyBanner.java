/*
 * A full-screen, transparent RelativeLayout that holds one JavaScript-enabled WebView pinned to
 * its bottom edge at full width. Every size change builds fresh layout params with the height
 * converted by dpToPx. showWebView and hideWebView toggle the visibility of the whole layout,
 * which starts invisible.
 */
package hu.cyravel.plugins.BannerPlugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class MyBanner extends RelativeLayout {

	public Context ctx;
	public WebView iFrame;

	/**
	 * context must be an Activity, because it is cast to one to read the display metrics; the
	 * WebView starts height dp tall.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public MyBanner(Context context, int startPointX, int startPointY,
			int width, int height) {
		super(context);
		ctx = context;
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(Color.TRANSPARENT);
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		iFrame = new WebView(context);
		iFrame.getSettings().setJavaScriptEnabled(true);
		iFrame.getSettings().setDomStorageEnabled(true);
		iFrame.setWebChromeClient(new WebChromeClient());
		RelativeLayout.LayoutParams iFrameParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(height));
		iFrameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		iFrameParams.setMargins(0, 0, 0, 0);
		iFrame.setLayoutParams(iFrameParams);
		iFrame.requestFocus(View.FOCUS_DOWN);
		iFrame.setVerticalScrollBarEnabled(false);
		iFrame.setHorizontalScrollBarEnabled(false);
		// Swallow move events so the banner content cannot be scrolled
		iFrame.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down and up events return false and reach the WebView, so taps and links still
				// work; only moves are consumed.
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
		// The WebView is the layout's only child, so each size change replaces that child's
		// params.
		this.addView(iFrame);
		this.setVisibility(INVISIBLE);
	}

	/**
	 * Used by loadUrl; new params make the WebView re-lay out at the new height while staying
	 * bottom-aligned and full width.
	 */
	public void resize(int height) {
		RelativeLayout.LayoutParams iFrameParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(height));
		iFrameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		iFrameParams.setMargins(0, 0, 0, 0);
		iFrame.setLayoutParams(iFrameParams);
	}

	public void resize(int startPointX, int startPointY, int width, int height) {
		RelativeLayout.LayoutParams iFrameParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(height));
		iFrameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		iFrameParams.setMargins(0, 0, 0, 0);
		iFrame.setLayoutParams(iFrameParams);
	}
	
	public void singleSize(int height) {
		RelativeLayout.LayoutParams iFrameParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(height));
		iFrameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		iFrameParams.setMargins(0, 0, 0, 0);
		iFrame.setLayoutParams(iFrameParams);
	}
	
	/**
	 * Doubles after conversion: at density 1.5, a height of 50 gives 75 px, so the WebView becomes
	 * 150 px tall.
	 */
	public void doubleSize(int height) {
		RelativeLayout.LayoutParams iFrameParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dpToPx(height) * 2);
		iFrameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		iFrameParams.setMargins(0, 0, 0, 0);
		iFrame.setLayoutParams(iFrameParams);
	}

	/**
	 * Toggles the outer layout, so the WebView keeps its page and size while hidden.
	 */
	public void showWebView() {
		this.setVisibility(VISIBLE);
	}

	public void hideWebView() {
		this.setVisibility(INVISIBLE);
	}

	/**
	 * Converts dp to pixels: 50 × 1.5 + 0.5 = 75.5, truncated to 75. The +0.5
	 * rounds positive values to nearest.
	 */
	public int dpToPx(int dp) {
		// density is the display's scale factor relative to a 160 dpi baseline.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
