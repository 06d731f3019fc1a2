/*
 * Writes info and error lines to the Android log under one fixed tag.
 */
package com.liuguilin.topflowengine.utils;

import android.util.Log;

/**
 * 日志
 */
public class L {

    public static final String TAG = "TopFlow";

    public static void i(String text) {
        Log.i(TAG, text);
    }

    public static void e(String text) {
        Log.e(TAG, text);
    }
}
