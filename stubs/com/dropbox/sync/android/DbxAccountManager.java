// Stand-in for the Dropbox Sync SDK (cloud storage with sign-in, not served by any registry).
// Sign-in is not rebuilt: startLink links an account at once.
package com.dropbox.sync.android;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/** Links the app to a Dropbox account. One instance per app. */
public class DbxAccountManager {

    private static DbxAccountManager instance;

    private final Context appContext;
    private final File root;
    private DbxAccount linkedAccount;

    private DbxAccountManager(Context appContext, String appKey) {
        this.appContext = appContext;
        root = new File(appContext.getFilesDir(), "dropbox/" + appKey);
    }

    /**
     * appSecret is ignored in this stub, whereas the Dropbox SDK uses the key and secret to
     * identify the app when linking.
     */
    public static synchronized DbxAccountManager getInstance(Context appContext, String appKey,
            String appSecret) {
        appContext = appContext.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DbxAccountManager(appContext, appKey);
        }
        return instance;
    }

    public boolean hasLinkedAccount() {
        return linkedAccount != null;
    }

    public DbxAccount getLinkedAccount() {
        return linkedAccount;
    }

    public void startLink(Activity callingActivity, int requestCode) {
        linkedAccount = new DbxAccount(root);
    }
}
