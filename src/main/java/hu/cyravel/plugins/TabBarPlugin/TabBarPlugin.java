/*
 * Cordova entry point that builds a TabBar from one JSON options object on "showTabBar" and
 * removes it again on "hideTabBar". Titles and params are semicolon-separated lists and colors are
 * dot-separated r.g.b triples. A titles string of "null" selects image tabs. The bar is kept in
 * tab for hideTabBar, which therefore needs an earlier successful showTabBar.
 */
package hu.cyravel.plugins.TabBarPlugin;

import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

public class TabBarPlugin extends CordovaPlugin
{
	public TabBar tab;
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callback) {
		if (action.equals("showTabBar"))
		{
			try
			{
				JSONObject arg = args.getJSONObject(0);
				Log.d("JSONObject", arg.toString());
				String tempString = arg.getString("titlesAsString");
				String[] titles = tempString.split(";");
				// The split runs first, but the string "null" in any case replaces titles with
				// null, which TabBar treats as image tabs.
				if (tempString.equalsIgnoreCase("null"))
					titles = null;
				tempString = arg.getString("paramsAsString");
				String[] params = tempString.split(";");
				String callbackName = arg.getString("callbackName");
				String buttonSize = arg.getString("buttonSize");
				String buttonTextSize = arg.getString("buttonTextSize");
				boolean isFullScreen = arg.getBoolean("isFullScreen");
				tempString = arg.getString("backgroundColor");
				// Colors are given as "r.g.b", for example "255.0.128" becomes {255, 0, 128}. The
				// dot is escaped because split takes a regex.
				String[] temp = tempString.split("\\.");
				int[] backgroundColor = new int[temp.length];
				for (int i = 0; i < temp.length; i++)
					backgroundColor[i] = Integer.parseInt(temp[i]);
				
				tempString = arg.getString("selectionColor");
				temp = tempString.split("\\.");
				int[] selectionColor = new int[temp.length];
				for (int i = 0; i < temp.length; i++)
					selectionColor[i] = Integer.parseInt(temp[i]);
				
				tempString = arg.getString("textColor");
				temp = tempString.split("\\.");
				int[] textColor = new int[temp.length];
				for (int i = 0; i < temp.length; i++)
					textColor[i] = Integer.parseInt(temp[i]);
				
				// Any parse or construction exception, such as a missing key or a non-numeric
				// color part, ends in the catch below and is reported through callback.error.
				this.tab = new TabBar(this.cordova.getActivity(), this.webView, titles, params, callbackName, backgroundColor, selectionColor, textColor, buttonSize, buttonTextSize, isFullScreen);
				callback.success();
				return true;
			}
			catch (Exception e)
			{
				callback.error(e.getMessage());
			}
		}
		else if (action.equals("hideTabBar"))
		{
			try
			{
				// If showTabBar never succeeded, tab is null, and the exception from this call is
				// reported as an error.
				this.tab.hideTabBar();
			}
			catch (Exception e)
			{
				callback.error(e.getMessage());
			}
			return true;
		}
		// Unknown actions and caught showTabBar errors return false; hideTabBar returns true
		// and reports its own errors.
		return false;
	}

}
