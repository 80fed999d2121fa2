// Stand-in for the Dropbox Sync SDK (cloud storage with sign-in, not served by any registry).
package com.dropbox.sync.android;

import java.io.File;

/** A linked account; its documents live in a folder of the app's files dir. */
public class DbxAccount {

    final File root;

    DbxAccount(File root) {
        this.root = root;
    }
}
