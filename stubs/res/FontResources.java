/* Stand-in for the support library's font loading (see README, stand-ins): hands on to Resources.getFont. */
package res;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import java.util.HashMap;

import support.FontCallback;

public final class FontResources {
    private static final HashMap<Integer, Typeface> loaded = new HashMap<>();

    /**
     * With cachedOnly, the font if it was loaded before, else null. Otherwise loads it and hands it
     * to the callback; a missing resource throws Resources.NotFoundException.
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontCallback callback,
                                    boolean isRequestFromLayoutInflator, boolean cachedOnly) {
        if (cachedOnly) {
            synchronized (loaded) {
                return loaded.get(id);
            }
        }
        Typeface typeface = getFont(context, id);
        if (callback != null) {
            callback.onFontLoaded(typeface);
        }
        return typeface;
    }

    public static Typeface getFont(Context context, int id) {
        // Resources.getFont needs API 26; the support library loads fonts on older levels too.
        Typeface typeface = context.getResources().getFont(id);
        synchronized (loaded) {
            loaded.put(id, typeface);
        }
        return typeface;
    }
}
