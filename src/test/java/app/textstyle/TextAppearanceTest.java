/*
 * Checks TextAppearance against real framework styles and the app's KeyText style under
 * Robolectric. A style is read into a TextAppearance, then pushed onto a TextPaint or resolved to
 * a fallback typeface. The tests cover which style bits get faked and how a font that fails to
 * load reports its reason and falls back. A final test shows that FontUpdateCallback applies only
 * the first result it gets to a TextView.
 */
package app.textstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextPaint;
import android.widget.TextView;

import com.zenvitra.zenvitra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.FontCallback;

import text.TextHelper;

import ui.Holder;

/** TextAppearance on a TextPaint, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {
    /**
     * Styles are resolved through the application context that Robolectric provides.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what a font request reports. */
    private static final class Recorder extends FontCallback {
        /**
         * Keeps the last reported typeface and failure reason; failure stays null until
         * onFontFailed runs, so a test can tell "not reported yet" apart from any reason code.
         */
        Typeface typeface;
        Integer failure;

        @Override
        public void onFontFailed(int reason) {
            failure = reason;
        }

        @Override
        public void onTypefaceReady(Typeface typeface, boolean fontWasAsyncAndIsReady) {
            this.typeface = typeface;
        }
    }

    @Test
    public void appliesAFrameworkTextStyleToAPaint() {
        // The asserts below expect this framework style to give sans-serif-light bold in white.
        TextAppearance appearance = new TextAppearance(context, android.R.style.TextAppearance_StatusBar_EventContent_Title);
        TextPaint paint = new TextPaint();
        Recorder recorder = new Recorder();
        appearance.applyTextAppearance(context, paint, recorder);
        // assertSame depends on Typeface.create returning the same instance for the same family
        // and style.
        Typeface lightBold = Typeface.create("sans-serif-light", Typeface.BOLD);
        assertSame(lightBold, paint.getTypeface());
        assertSame(lightBold, recorder.typeface);
        assertEquals(Color.WHITE, paint.getColor());
        assertTrue(paint.getTextSize() > 0);
        // The paint's size equals the parsed textSize exactly, so the size is applied without
        // further scaling.
        assertEquals(appearance.textSize, paint.getTextSize(), 0f);
    }

    @Test
    public void theFallbackComesFromTheFamilyNameElseTheTypefaceEnum() {
        TextAppearance named = new TextAppearance(context, android.R.style.TextAppearance_StatusBar_EventContent_Title);
        named.applyFallbackFont();
        assertSame(Typeface.create("sans-serif-light", Typeface.BOLD), named.typeface);

        // KeyText gives bold italic with the monospace typeface enum and no family name, so the
        // fallback is built from the enum.
        TextAppearance monospace = new TextAppearance(context, R.style.KeyText);
        monospace.applyFallbackFont();
        assertSame(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC), monospace.typeface);

        // Neither a family nor a typeface: the enum's default, sans serif.
        TextAppearance unset = new TextAppearance(context, android.R.style.TextAppearance_WindowTitle);
        unset.applyFallbackFont();
        assertSame(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), unset.typeface);
    }

    @Test
    public void styleBitsAreFakedOnlyWhereTheTypefaceLacksThem() {
        TextAppearance boldItalic = new TextAppearance(context, R.style.KeyText);
        TextPaint paint = new TextPaint();
        // DEFAULT has neither bold nor italic, so both are faked: fake bold is on and skew is
        // -0.25. Against DEFAULT_BOLD only italic is missing, so on the same reused paint fake
        // bold must be switched back off while the skew stays.
        boldItalic.applyTypefaceStyle(paint, Typeface.DEFAULT);
        assertTrue(paint.isFakeBoldText());
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
        boldItalic.applyTypefaceStyle(paint, Typeface.DEFAULT_BOLD);
        assertFalse(paint.isFakeBoldText());
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
    }

    @Test
    public void letterSpacingIsAppliedOnlyWhenSet() {
        TextPaint paint = new TextPaint();
        // The 0.5 set here survives a style with no letter spacing, which shows an unset value
        // leaves the paint alone instead of writing zero; KeyText then sets 0.1.
        paint.setLetterSpacing(0.5f);
        new TextAppearance(context, android.R.style.TextAppearance_WindowTitle).applyTypefaceStyle(paint, Typeface.DEFAULT);
        assertEquals(0.5f, paint.getLetterSpacing(), 0f);
        new TextAppearance(context, R.style.KeyText).applyTypefaceStyle(paint, Typeface.DEFAULT);
        assertEquals(0.1f, paint.getLetterSpacing(), 0.0001f);
    }

    @Test
    public void aFontThatCannotBeLoadedFallsBack() {
        // The button style's family is a resource, but not a font.
        Context restricted = new ContextWrapper(context) {
            @Override
            public boolean isRestricted() {
                return true;
            }
        };
        TextAppearance appearance = new TextAppearance(context, android.R.style.TextAppearance_Material_Button);
        Recorder recorder = new Recorder();
        appearance.fetchFontAsync(restricted, recorder);
        assertEquals(null, recorder.failure);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-4, (int) recorder.failure);
        assertTrue(appearance.fontLoaded);
        assertSame(Typeface.create("sans-serif-medium", Typeface.NORMAL), appearance.typeface);

        // With the ordinary context, reason 1 is reported before fetchFontAsync returns, and
        // loadTypeface then gives the same sans-serif-medium fallback as the first case.
        TextAppearance notAFont = new TextAppearance(context, android.R.style.TextAppearance_Material_Button);
        Recorder second = new Recorder();
        notAFont.fetchFontAsync(context, second);
        assertEquals(1, (int) second.failure);
        assertSame(appearance.typeface, notAFont.loadTypeface(context));
    }

    @Test
    public void fontUpdateCallbackAppliesOnlyTheFirstResult() {
        TextView view = new TextView(context);
        TextHelper helper = new TextHelper(view);
        // SERIF is the fallback this callback applies when its font fails before any typeface
        // arrives.
        FontUpdateCallback callback = new FontUpdateCallback(new Holder(helper), Typeface.SERIF);
        helper.fontCallback = callback;
        // The first result is set on the view and marks the callback stale, so the failure that
        // follows leaves MONOSPACE in place.
        callback.onTypefaceReady(Typeface.MONOSPACE, true);
        assertSame(Typeface.MONOSPACE, view.getTypeface());
        assertTrue(callback.stale);
        callback.onFontFailed(1);
        assertSame(Typeface.MONOSPACE, helper.typeface);

        FontUpdateCallback failed = new FontUpdateCallback(new Holder(helper), Typeface.SERIF);
        helper.fontCallback = failed;
        failed.onFontFailed(1);
        assertSame(Typeface.SERIF, view.getTypeface());
    }
}
