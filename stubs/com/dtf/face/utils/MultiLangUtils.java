// Stand-in for the face SDK's localised texts: returns the text of the string id (the strings ship
// with the stand-in in stubs/res); the per-language key is not used here.
package com.dtf.face.utils;

import android.content.Context;

public class MultiLangUtils {
    public static String getDocLanguageValue(Context context, int stringId, String key) {
        return context.getString(stringId);
    }
}
