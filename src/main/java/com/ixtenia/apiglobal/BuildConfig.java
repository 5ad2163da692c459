package com.ixtenia.apiglobal;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
