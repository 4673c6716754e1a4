package com.talsaria.xgx.browsertest;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
