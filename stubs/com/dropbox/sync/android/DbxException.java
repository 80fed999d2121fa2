// Stand-in for the Dropbox Sync SDK (cloud storage with sign-in, not served by any registry).
package com.dropbox.sync.android;

/** A failed Dropbox operation. */
public class DbxException extends Exception {

    public DbxException(String message) {
        super(message);
    }

    /** The operation needs a linked account. */
    public static class Unauthorized extends DbxException {
        public Unauthorized(String message) {
            super(message);
        }
    }
}
