/*
 * Stand-in for the support library's font callback (see README, stand-ins), which also holds the
 * billing library's log entry makers.
 */
package support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import billing.BillingResponse;

import com.google.android.gms.internal.play_billing.LogEvent;

public abstract class FontCallback {
    public abstract void onFontFailed(int reason);

    public void onFontLoaded(Typeface typeface) {
    }

    public void onTypefaceReady(Typeface typeface, boolean fontWasAsyncAndIsReady) {
    }

    /** Delivers onFontFailed on the main thread. */
    public final void failAsync(int reason) {
        new Handler(Looper.getMainLooper()).post(() -> onFontFailed(reason));
    }

    /** A colour or colour state list attribute, or null when it is unset. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return attributes.getColorStateList(index);
    }

    public static LogEvent createFailureEvent(int reason, int operation, BillingResponse result) {
        return new LogEvent(reason, operation, result.b);
    }

    public static LogEvent createSuccessEvent(int operation) {
        return new LogEvent(0, operation, 0);
    }
}
