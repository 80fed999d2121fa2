// Stand-in for the Dropbox Sync SDK (cloud storage with sign-in, not served by any registry).
package com.dropbox.sync.android;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** An open Dropbox document. */
public class DbxFile {

    private final File file;

    DbxFile(File file) {
        this.file = file;
    }

    /** Replaces the document's contents. */
    public void writeString(String data) throws IOException {
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
    }

    public String readString() throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Brings the newest version; the local copy always is the newest. */
    public void update() throws DbxException {
    }

    public void close() {
    }
}
