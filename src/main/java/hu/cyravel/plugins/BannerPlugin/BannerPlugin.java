/*
 * Bridges JavaScript calls to a native banner overlay. execute dispatches on the action name,
 * reads the first JSON argument and posts each view change to the UI thread. createWebView must
 * run first: it alone builds the MyBanner held in webView, records the creation height and moves
 * the Cordova web view into a RelativeLayout next to the banner. Every other action drives that
 * one instance, and loadUrl fills the banner and keeps its callback open to report each link the
 * user follows.
 */
package hu.cyravel.plugins.BannerPlugin;

import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerPlugin extends CordovaPlugin {

	/**
	 * The activity's android.R.id.content view, cast to FrameLayout in createWebView.
	 */
	public ViewGroup frame;
	/**
	 * Set only by createWebView; resize, loadUrl, doubleSize, singleSize, showWebView and
	 * hideWebView all use it, so createWebView must have run first.
	 */
	public MyBanner webView;
	public String currentUrl;
	/**
	 * Height in dp from createWebView, reused by doubleSize and singleSize, so both measure from
	 * the creation height rather than a later loadUrl size: with 50, singleSize gives 50 dp and
	 * doubleSize gives twice dpToPx(50).
	 */
	public int height;

	@Override
	public boolean execute(String action, JSONArray args,
			final CallbackContext callback) {
		if (action.equals("createWebView")) {
			try {
				final JSONObject arg = args.getJSONObject(0);
				Log.d("JSONObject", arg.toString());
				// Views may only be changed on the UI thread, so the work is posted there. A
				// missing position or size key reaches the JS error callback from there.
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						try {
							height = arg.getInt("height");
							webView = new MyBanner(cordova.getActivity(),
									arg.getInt("startx"), arg.getInt("starty"),
									arg.getInt("width"), arg.getInt("height"));
							frame = (FrameLayout) cordova.getActivity()
									.findViewById(android.R.id.content);
							RelativeLayout cont = new RelativeLayout(cordova.getActivity());
							cont.setLayoutParams(new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.MATCH_PARENT,
									FrameLayout.LayoutParams.MATCH_PARENT));
							// Move the Cordova web view into a container so the banner can overlay it
							ViewGroup cdvWebView = (ViewGroup) frame.getChildAt(frame.getChildCount() - 1);
							// The last child of the content view is taken to be the Cordova web
							// view; it is removed before being added to cont because a view can
							// have only one parent.
							frame.removeViewAt(frame.getChildCount() - 1);
							cont.addView(cdvWebView);
							// Added after the Cordova view, so the banner is drawn on top of it.
							cont.addView(webView);
							// cont takes the removed view's place as the content view's last
							// child.
							frame.addView(cont);
						} catch (JSONException e) {
							e.printStackTrace();
							callback.error(e.getMessage());
						}
					}
				});
			} catch (Exception e) {
				// Reached only for failures before posting, such as args lacking a JSON object at
				// index 0; errors inside the runnable go to its own catch.
				callback.error(e.getMessage());
			}
			// true marks the action as handled; the view work itself runs later on the UI thread.
			return true;
		} else if (action.equals("resize")) {
			try {
				final JSONObject arg = args.getJSONObject(0);
				Log.d("JSONObject", arg.toString());
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						try {
							webView.resize(arg.getInt("startx"),
									arg.getInt("starty"), arg.getInt("width"),
									arg.getInt("height"));
						} catch (JSONException e) {
							e.printStackTrace();
							callback.error(e.getMessage());
						}
					}
				});
			} catch (Exception e) {
				callback.error(e.getMessage());
			}
			return true;
		} else if (action.equals("doubleSize")) {
			try {
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						webView.doubleSize(height);
					}
				});
			} catch (Exception e) {
				callback.error(e.getMessage());
			}
			return true;
		} else if (action.equals("singleSize")) {
			try {
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						webView.singleSize(height);
					}
				});
			} catch (Exception e) {
				callback.error(e.getMessage());
			}
			return true;
		} else if (action.equals("loadUrl")) {
			try {
				final JSONObject arg = args.getJSONObject(0);
				Log.d("loadUrl", arg.toString());
				final String url = arg.getString("url");
				final String isWebPage = arg.getString("isWebPage");
				final int size = arg.getInt("size");
				currentUrl = url;
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						// Banner height is 1.5 times size, using integer division: size 50 gives
						// 50 + 25 = 75 dp, and size 51 gives 51 + 25 = 76 dp.
						webView.resize(size + (size/2));
						// Any value other than "true" (case ignored) treats url as HTML markup and
						// loads it with no base URL.
						if (isWebPage.equalsIgnoreCase("true")) {
							webView.iFrame.loadUrl(url);
						} else {
							webView.iFrame.loadDataWithBaseURL(null, url, "text/html",
									"UTF-8", null);
						}
						// Each link the user follows is sent to JavaScript as an OK result with
						// keepCallback set, so this one callback can fire repeatedly; returning
						// true keeps the banner from navigating itself.
						webView.iFrame.setWebViewClient(new WebViewClient() {
							@Override
							public boolean shouldOverrideUrlLoading(WebView view,
									String url) {
								PluginResult pluginResult = new PluginResult(
										PluginResult.Status.OK, url);
								pluginResult.setKeepCallback(true);
								callback.sendPluginResult(pluginResult);
								return true;
							}
						});
					}
				});
			} catch (Exception e) {
				callback.error(e.getMessage());
			}
			return true;
		} else if (action.equals("showWebView")) {
			try {
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						webView.showWebView();
					}
				});
			} catch (Exception e) {
				callback.error(e.getMessage());
			}
			return true;
		} else if (action.equals("hideWebView")) {
			try {
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						webView.hideWebView();
					}
				});
			} catch (Exception e) {
				callback.error(e.getMessage());
			}
			return true;
		}
		// Unrecognised actions return false, which Cordova reports to JavaScript as an invalid
		// action.
		return false;
	}
}
