package com.calnoto.writing;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
