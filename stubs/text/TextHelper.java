/* Stand-in for the support library's text view helper (see README, stand-ins). */
package text;

import android.graphics.Typeface;
import android.widget.TextView;

import app.textstyle.FontUpdateCallback;

public final class TextHelper {
    public final TextView view;
    public FontUpdateCallback fontCallback;
    public Typeface typeface;

    public TextHelper(TextView view) {
        this.view = view;
    }

    public void recalculate() {
        view.setTypeface(typeface);
    }
}
