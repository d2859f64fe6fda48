/*
 * Receives the result of the asynchronous font load started by TextAppearance.fetchFontAsync,
 * stores it on that appearance and forwards it downstream.
 */
package app.textstyle;

import android.graphics.Typeface;

import support.FontCallback;

/**
 * 字体资源加载结束后记录结果并转发给下游回调的包装器。
 */
public final class FallbackFontCallback extends FontCallback {

	/** 当前正在更新的 TextAppearance */
	public final TextAppearance appearance;

	/** 下游回调 */
	public final FontCallback delegate;

	public FallbackFontCallback(TextAppearance textAppearance, FontCallback callback) {
		this.appearance = textAppearance;
		this.delegate = callback;
	}

	@Override
	public final void onFontFailed(int reason) {
		// A failure also counts as loaded, so a later fetchFontAsync answers at once with the
		// fallback already stored instead of loading again.
		appearance.fontLoaded = true;
		delegate.onFontFailed(reason);
	}

	@Override
	public final void onFontLoaded(Typeface typeface) {
		// Downstream gets the stored typeface, restyled with textStyle, together with the flag
		// false.
		appearance.typeface = Typeface.create(typeface, appearance.textStyle);
		appearance.fontLoaded = true;
		delegate.onTypefaceReady(appearance.typeface, false);
	}
}
