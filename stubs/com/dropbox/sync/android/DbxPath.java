// Stand-in for the Dropbox Sync SDK (cloud storage with sign-in, not served by any registry).
package com.dropbox.sync.android;

/** A path inside the app's Dropbox folder, such as "backup.txt" or "/data/backup.txt". */
public class DbxPath {

    private final String name;

    public DbxPath(String path) {
        if (path == null) {
            throw new InvalidPathException("No path");
        }
        // This stub rejects "" and "/", whereas the SDK takes "/" as the folder's root.
        String name = path.replaceAll("^/+|/+$", "");
        for (String part : name.split("/")) {
            if (part.isEmpty() || part.equals(".") || part.equals("..") || part.contains("\\")) {
                throw new InvalidPathException("Invalid path: " + path);
            }
        }
        this.name = name;
    }

    String getName() {
        return name;
    }

    /** The path is not a valid Dropbox path. */
    public static class InvalidPathException extends RuntimeException {
        public InvalidPathException(String message) {
            super(message);
        }
    }
}
