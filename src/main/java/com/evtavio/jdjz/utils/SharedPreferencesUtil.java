/*
 * Static helper that reads one string value, by key, from a private SharedPreferences file.
 */
package com.evtavio.jdjz.utils;

import android.content.Context;

public class SharedPreferencesUtil {

    // key在file中存的字符串，没有时为""
    public static String read(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }
}
