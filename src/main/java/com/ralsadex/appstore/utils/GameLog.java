/*
 * Forwards log messages to android.util.Log only while the static DEBUG flag is true, so every
 * call is silent by default. The overloads without a tag build one from the caller's class, method
 * and line. Content must be non-null when logging is on, because its toString() is called.
 */
package com.ralsadex.appstore.utils;

import android.util.Log;

public class GameLog {
    public static boolean DEBUG = false;

    /**
     * Index 2 skips this method and the logging wrapper, leaving the wrapper's caller, formatted
     * like "com.x.Foo.bar(L:42)".
     */
    private static String generateTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String tag = "%s.%s(L:%d)";
        String callerClazzName = caller.getClassName();
        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
        return tag;
    }

    /**
     * The class argument is ignored and a fixed tag is used.
     */
    public static void i(Class<?> classes, Object content) {
        if (DEBUG) {
            String andyTag = "andy-trace";
            Log.i(andyTag, content.toString());
        }
    }

    public static void i(String tag, Object content) {
        if (DEBUG) {
            Log.i(tag, content.toString());
        }
    }

    public static void d(String tag, Object content) {
        if (DEBUG) {
            Log.d(tag, content.toString());
        }
    }

    public static void e(String tag, Object content) {
        if(DEBUG) {
            Log.e(tag, content.toString());
        }
    }

    public static void i(Object content) {
        if (DEBUG) {
            Log.i(generateTag(), content.toString());
        }
    }

    public static void d(Object content) {
        if (DEBUG) {
            Log.d(generateTag(), content.toString());
        }
    }

    public static void e(Object content) {
        if (DEBUG) {
            Log.e(generateTag(), content.toString());
        }
    }
}
