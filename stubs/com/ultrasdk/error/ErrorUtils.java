// Stand-in for the publisher SDK core's error reporter: it logs the exception.
package com.ultrasdk.error;

import android.util.Log;

public class ErrorUtils {

    public static void printExceptionInfo(Throwable t) {
        Log.e("UltraSdk", "exception: " + t, t);
    }
}
