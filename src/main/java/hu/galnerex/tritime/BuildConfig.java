package hu.galnerex.tritime;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
