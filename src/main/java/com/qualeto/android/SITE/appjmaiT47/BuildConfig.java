package com.qualeto.android.SITE.appjmaiT47;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
