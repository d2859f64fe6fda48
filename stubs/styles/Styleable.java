/* Stand-in for the support library's attribute arrays (see README, stand-ins), in the index order TextAppearance reads. */
package styles;

public final class Styleable {
    public static final int[] TEXT_APPEARANCE = {
            android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor,
            android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor,
            android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, android.R.attr.fontFamily,
            android.R.attr.fontVariationSettings, android.R.attr.textAllCaps};

    public static final int[] LETTER_SPACING = {android.R.attr.letterSpacing};
}
