/* Stand-in for the billing library's logging and answer reading (see README, stand-ins). */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class BillingLog {
    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The answer's response code; no answer or no code is an error (6). */
    public static int a(String tag, Bundle answer) {
        if (answer == null) {
            logWarning(tag, "No answer from the store.");
            return 6;
        }
        // A missing code gives 6 here; the library assumes OK.
        return answer.getInt("RESPONSE_CODE", 6);
    }

    public static String c(String tag, Bundle answer) {
        return answer == null ? "" : answer.getString("DEBUG_MESSAGE", "");
    }
}
