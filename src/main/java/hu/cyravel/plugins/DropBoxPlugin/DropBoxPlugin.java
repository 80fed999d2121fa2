/*
 * Stores and retrieves one JavaScript-supplied string in a Dropbox file through the Dropbox Sync
 * API. initialSetup must run first: it creates the account manager and records the file name that
 * exportData and importData both use. Both data actions check for a linked account; with none,
 * they start the link activity, answer "Missing user" as an OK result, and the caller must repeat
 * the action after linking. exportData writes the string to the file, creating the file if it is
 * absent, and importData reads it back; the text passes through the APP_DATA field.
 */
package hu.cyravel.plugins.DropBoxPlugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFile;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DropBoxPlugin extends CordovaPlugin {

	/*
	 * Name of the Dropbox document, set by the "initialSetup" action
	 */
	public String DOC_NAME;

	/**
	 * Set only by initialSetup, which exportData and importData therefore need to have run.
	 */
	public DbxAccountManager mDbxAcctMgr;
	public DbxFileSystem dbxFs;
	/**
	 * Holds the string to export, the text just read or a status message, and becomes the OK
	 * result of both data actions.
	 */
	public String APP_DATA;
	public Activity mainActivity;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		// Kept for later actions, which use it for the application context and to start the link
		// flow.
		mainActivity = cordova.getActivity();
		super.initialize(cordova, webView);
	}

	@Override
	public boolean execute(String action, JSONArray args,
			final CallbackContext callbackContext) {
		if (action.equals("initialSetup")) {
			try {
				JSONObject options = args.getJSONObject(0);
				final String APP_KEY = options.getString("app_key");
				final String APP_SECRET = options.getString("app_secret");
				DOC_NAME = options.getString("document_name");
				Log.d("DROPBOX", "INIT DB");
				mDbxAcctMgr = DbxAccountManager.getInstance(
						mainActivity.getApplicationContext(), APP_KEY,
						APP_SECRET);
			} catch (JSONException e) {
				e.printStackTrace();
				callbackContext.error(e.getMessage());
			}
			// No success result is sent here; only a parse failure reaches JavaScript.
			return true;
		} else if (action.equals("exportData")) {

			try {
				JSONObject options = args.getJSONObject(0);
				APP_DATA = options.getString("application_data");
			} catch (JSONException e) {
				e.printStackTrace();
				callbackContext.error(e.getMessage());
				// Returning after the error keeps the OK result below from also being sent.
				return true;
			}
			if (mDbxAcctMgr.hasLinkedAccount()) {
				Log.d("DROPBOX", "HAS LINKED ACCOUNT - EXPORT");
				try {
					dbxFs = DbxFileSystem
							.forAccount(mDbxAcctMgr.getLinkedAccount());
					DbxPath path = new DbxPath(DOC_NAME);
					DbxFile docFile;
					// The existing file is opened or a missing one created, and either way the
					// write below sets its contents.
					if (dbxFs.exists(path)) {
						docFile = dbxFs.open(path);
					} else {
						docFile = dbxFs.create(path);
					}
					try {
						docFile.writeString(APP_DATA);
						docFile.update();
					} catch (IOException e) {
						e.printStackTrace();
						callbackContext.error(e.getMessage());
						return true;
					} finally {
						// Closing in finally releases the file even when the write fails.
						docFile.close();
					}
				} catch (DbxException.Unauthorized e) {
					e.printStackTrace();
					callbackContext.error(e.getMessage());
					return true;
				} catch (DbxPath.InvalidPathException e) {
					e.printStackTrace();
					callbackContext.error(e.getMessage());
					return true;
				} catch (DbxException e) {
					e.printStackTrace();
					callbackContext.error(e.getMessage());
					return true;
				}
			} else {
				APP_DATA = "Missing user";
				// 666 is the request code that onActivityResult matches; the link result is only
				// logged there, so nothing is exported on this call.
				mDbxAcctMgr.startLink(mainActivity, 666);
				Log.d("DROPBOX", "START LINK ACCOUNT - EXPORT");
			}

			// On success this echoes the exported data. Dropbox errors reach the error callback
			// above.
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK,
					APP_DATA);
			callbackContext.sendPluginResult(pluginResult);
			pluginResult.setKeepCallback(true);
			return true;

		} else if (action.equals("importData")) {

			if (mDbxAcctMgr.hasLinkedAccount()) {
				Log.d("DROPBOX", "HAS LINKED ACCOUNT - IMPORT");
				try {
					DbxFile docFile;
					dbxFs = DbxFileSystem
							.forAccount(mDbxAcctMgr.getLinkedAccount());
					docFile = dbxFs.open(new DbxPath(DOC_NAME));

					// A null file yields "Missing file" as an OK result rather than an error.
					if (docFile == null) {
						APP_DATA = "Missing file";
					} else {
						try {
							// If reading fails, the error callback gets the message.
							APP_DATA = docFile.readString();
							Log.d("DROPBOX", "APP DATA - " + APP_DATA);
						} catch (IOException e) {
							e.printStackTrace();
							callbackContext.error(e.getMessage());
							return true;
						} finally {
							docFile.close();
						}
					}

				} catch (DbxException.Unauthorized e) {
					e.printStackTrace();
					callbackContext.error(e.getMessage());
					return true;
				} catch (DbxPath.InvalidPathException e) {
					e.printStackTrace();
					callbackContext.error(e.getMessage());
					return true;
				} catch (DbxException e) {
					e.printStackTrace();
					callbackContext.error(e.getMessage());
					return true;
				}
			} else {
				APP_DATA = "Missing user";
				// As in exportData, nothing is read on this call; JavaScript gets "Missing user"
				// and must import again after linking.
				mDbxAcctMgr.startLink(mainActivity, 666);
				Log.d("DROPBOX", "START LINK ACCOUNT - IMPORT");
			}
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK,
					APP_DATA);
			callbackContext.sendPluginResult(pluginResult);
			pluginResult.setKeepCallback(true);
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("DROPBOX", "ON ACTIVITY RESULT CALLED");

		// Check which request we're responding to
		if (requestCode == 666) {
			// Make sure the request was successful
			if (resultCode == Activity.RESULT_OK) {
				// The outcome is only logged; no result is sent to JavaScript.
				Log.d("DROPBOX", "ACTIVITY RESULT OK");
			} else {
				Log.d("DROPBOX", "ACTIVITY RESULT ERROR");
			}
		} else {
			// Request codes other than 666 are left to the base class.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
