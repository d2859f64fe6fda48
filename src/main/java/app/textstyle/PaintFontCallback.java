/*
 * Sits between TextAppearance.updateFont and the caller's callback. On success it restyles the
 * paint with the delivered typeface before forwarding. On failure it only forwards, so the paint
 * keeps the fallback applied earlier.
 */
package app.textstyle;

import android.graphics.Typeface;
import android.text.TextPaint;

import support.FontCallback;

/**
 * 把字体应用到 TextPaint，并把回调转发给下游消费者的包装器。
 */
public final class PaintFontCallback extends FontCallback {

	/** 当前正在更新的 TextAppearance */
	public final TextAppearance appearance;

	/** 需要被更新的 TextPaint */
	public final TextPaint paint;

	/** 下游回调 */
	public final FontCallback delegate;

	public PaintFontCallback(TextAppearance textAppearance, TextPaint textPaint, FontCallback callback) {
		this.appearance = textAppearance;
		this.paint = textPaint;
		this.delegate = callback;
	}

	@Override
	public final void onFontFailed(int reason) {
		delegate.onFontFailed(reason);
	}

	@Override
	public final void onTypefaceReady(Typeface typeface, boolean fontWasAsyncAndIsReady) {
		appearance.applyTypefaceStyle(paint, typeface);
		// The async flag is passed through unchanged to the consumer.
		delegate.onTypefaceReady(typeface, fontWasAsyncAndIsReady);
	}
}
