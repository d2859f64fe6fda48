/*
 * Writes a font-load outcome into the TextHelper found in holder.target. On success it writes the
 * delivered typeface, and on failure the fallback given at construction. It calls recalculate only
 * when the typeface reference changes.
 */
package app.textstyle;

import android.graphics.Typeface;

import support.FontCallback;

import text.TextHelper;

import ui.Holder;

/**
 * 字体加载结束后的更新回调。
 * 把结果字体写入文字辅助对象，字体有变化时通知其重新计算。
 */
public final class FontUpdateCallback extends FontCallback {

	/** 字体加载失败时使用的回退 Typeface */
	public final Typeface typeface;

	/** 持有需要更新字体的文字辅助对象 */
	public final Holder holder;

	/** 当值为 true 时，说明调用方已经转换为直接设置，不再走异步流程。 */
	public boolean stale;

	public FontUpdateCallback(Holder holder, Typeface typeface) {
		this.typeface = typeface;
		this.holder = holder;
	}

	/**
	 * 处理字体请求失败。
	 * 改用回退字体，若字体有变化则重新计算。
	 */
	@Override
	public final void onFontFailed(int reason) {
		// A stale callback ignores every result. Otherwise it marks the helper's current callback
		// stale, which may be this same object, so each registered callback applies at most one
		// result.
		if (!stale) {
			TextHelper helper = (TextHelper) holder.target;
			FontUpdateCallback current = helper.fontCallback;
			if (current != null) {
				current.stale = true;
			}
			// The comparison is by reference, so delivering the same Typeface object again skips
			// the costly recalculate.
			if (helper.typeface != typeface) {
				helper.typeface = typeface;
				helper.recalculate();
			}
		}
	}

	/**
	 * 处理字体请求成功。
	 * 设置新的 Typeface，若字体有变化则重新计算。
	 */
	@Override
	public final void onTypefaceReady(Typeface typeface, boolean fontWasAsyncAndIsReady) {
		if (!stale) {
			TextHelper helper = (TextHelper) holder.target;
			FontUpdateCallback current = helper.fontCallback;
			if (current != null) {
				current.stale = true;
			}
			// Same staleness and change check as onFontFailed; the fontWasAsyncAndIsReady flag is
			// not consulted.
			if (helper.typeface != typeface) {
				helper.typeface = typeface;
				helper.recalculate();
			}
		}
	}
}
