/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant string.
 */
package hu.galnerex.tritime;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="hu.galnerex.tritime.permission.C2D_MESSAGE";
    }
}
