// Stand-in for the Dropbox Sync SDK (cloud storage with sign-in, not served by any registry).
package com.dropbox.sync.android;

import java.io.File;
import java.io.IOException;

/** The documents of a linked account, stored as real files. */
public class DbxFileSystem {

    private final File root;

    private DbxFileSystem(File root) {
        this.root = root;
    }

    public static DbxFileSystem forAccount(DbxAccount account) throws DbxException.Unauthorized {
        if (account == null) {
            throw new DbxException.Unauthorized("No linked account");
        }
        return new DbxFileSystem(account.root);
    }

    public boolean exists(DbxPath path) throws DbxException {
        return file(path).isFile();
    }

    /** Returns null when the document is absent. */
    public DbxFile open(DbxPath path) throws DbxException {
        File file = file(path);
        return file.isFile() ? new DbxFile(file) : null;
    }

    /**
     * This stub reuses an existing document, whereas the Dropbox SDK's create fails when a file
     * already exists at the path.
     */
    public DbxFile create(DbxPath path) throws DbxException {
        File file = file(path);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new DbxException(e.getMessage());
        }
        return new DbxFile(file);
    }

    private File file(DbxPath path) {
        return new File(root, path.getName());
    }
}
