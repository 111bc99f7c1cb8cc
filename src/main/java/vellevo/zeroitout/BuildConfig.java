package vellevo.zeroitout;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
