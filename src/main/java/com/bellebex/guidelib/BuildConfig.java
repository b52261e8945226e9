package com.bellebex.guidelib;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
