/*
 * Reads text-appearance attributes from a style resource and applies them to a TextPaint. The
 * typeface is resolved in tiers: a font resource loaded synchronously when possible, otherwise a
 * fallback built from the family name or family enum, which the callbacks replace when an
 * asynchronous load finishes. typeface and fontLoaded are shared state. Once loadTypeface or
 * FallbackFontCallback sets fontLoaded, fetchFontAsync and loadTypeface return the stored typeface
 * without loading again. applyTextAppearance is the usual entry point: it calls updateFont, then
 * sets the color and the shadow.
 */
package app.textstyle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import res.FontResources;

import styles.Styleable;

import support.FontCallback;

/**
 * 携带文本样式信息（颜色、字号、字体、阴影等）的类。
 */
public final class TextAppearance {
	/** 当前解析出来的字体 Typeface 实例 */
	public Typeface typeface;
	/** 字体是否已经完成加载 */
	public boolean fontLoaded = false;
	/** 文本字号，单位为像素 */
	public float textSize;
	/** 文本颜色状态列表 */
	public ColorStateList textColor;
	/** 字体样式位掩码（1 为粗体，2 为斜体） */
	public final int textStyle;
	/**
	 * Defaults to 1, which applyFallbackFont maps to SANS_SERIF.
	 */
	public final int fontFamilyIndex; // 字体族枚举（读自属性 1）
	public final String fontFamilyName; // 读自属性 12，缺省时读自属性 10
	/**
	 * Zero when the chosen attribute holds no resource. Then isFontAvailable returns false, and
	 * fetchFontAsync treats the fallback as final and answers immediately.
	 */
	public final int fontResId;

	public final ColorStateList shadowColor;
	/**
	 * Shadow offsets and radius default to 0, and applyTextAppearance passes them straight to
	 * setShadowLayer.
	 */
	public final float shadowDx;
	public final float shadowDy;
	public final float shadowRadius;

	/** 是否设置了 letterSpacing 属性 */
	public final boolean hasLetterSpacing;
	/** 字间距，为 float 值（若 hasLetterSpacing 为 true 则生效） */
	public final float letterSpacing;

	/**
	 * 由样式 ID 构造，读取其中的文本外观属性。
	 */
	public TextAppearance(Context context, int styleId) {
		// -----------------------------------------------------------------------
		// 1. 解析主要的文本外观属性
		// -----------------------------------------------------------------------
		TypedArray a = context.obtainStyledAttributes(styleId, Styleable.TEXT_APPEARANCE);

		// 字号（textSize）
		this.textSize = a.getDimension(0, 0);

		// 颜色状态列表（textColor）
		this.textColor = FontCallback.getColorStateList(context, a, 3);

		// 索引 4、5 的颜色属性读取后不使用
		FontCallback.getColorStateList(context, a, 4);
		FontCallback.getColorStateList(context, a, 5);

		// textStyle bitmask
		this.textStyle = a.getInt(2, 0);

		// fontFamily enum / family index
		this.fontFamilyIndex = a.getInt(1, 1);

		// 优先读取属性 12，没有时读取属性 10
		int fontAttrIndex = a.hasValue(12) ? 12 : 10;
		// The resource id and the family name come from the same attribute, so a style that sets
		// attribute 12 hides any value at 10.
		this.fontResId = a.getResourceId(fontAttrIndex, 0);
		this.fontFamilyName = a.getString(fontAttrIndex);

		// 读取属性 14 的 boolean 值（不处理）
		a.getBoolean(14, false);

		this.shadowColor = FontCallback.getColorStateList(context, a, 6);
		this.shadowDx = a.getFloat(7, 0f);
		this.shadowDy = a.getFloat(8, 0f);
		this.shadowRadius = a.getFloat(9, 0f);

		// Recycled before the second obtainStyledAttributes, because a TypedArray must not be used
		// after recycle.
		a.recycle();

		// -----------------------------------------------------------------------
		// 2. 从第二组属性中读取 letterSpacing（如存在）
		// -----------------------------------------------------------------------
		TypedArray spacingAttrs = context.obtainStyledAttributes(styleId,
				Styleable.LETTER_SPACING);
		// hasValue separates an unset spacing from an explicit 0, so applyTypefaceStyle leaves the
		// paint's spacing untouched when it is unset.
		this.hasLetterSpacing = spacingAttrs.hasValue(0);
		this.letterSpacing = spacingAttrs.getFloat(0, 0f);
		spacingAttrs.recycle();
	}

	/**
	 * 获取指定的字体，结果通过回调返回。
	 * 字体已加载或未指定字体资源时立即回调，否则异步加载字体资源。
	 *
	 * @param context 用于资源加载的上下文
	 * @param callback 字体事件的消费者
	 */
	public final void fetchFontAsync(Context context, FontCallback callback) {
		// On the synchronous path, loadTypeface stores the font and sets fontLoaded, so the check
		// below answers immediately. Otherwise typeface gets a fallback and loading continues
		// asynchronously.
		if (isFontAvailable(context)) {
			// 字体可同步获取，直接加载
			loadTypeface(context);
		} else {
			// 先使用回退字体
			applyFallbackFont();
		}

		if (fontResId == 0) {
			fontLoaded = true;
		}
		if (fontLoaded) {
			// Immediate answers pass true as the async flag, while FallbackFontCallback passes
			// false.
			callback.onTypefaceReady(typeface, true);
			return;
		}

		// 异步加载字体资源，结果经包装回调写回后再转发给调用方。
		try {
			FontCallback wrapped = new FallbackFontCallback(this, callback);
			// A restricted context cannot load the resource, so the security-violation failure
			// goes to the wrapper rather than straight to the caller.
			if (context.isRestricted()) {
				wrapped.failAsync(FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION);
				return;
			}
			FontResources.loadFont(context, fontResId, new TypedValue(), 0, wrapped, false, false);
		} catch (Resources.NotFoundException e) {
			// Synchronous exceptions bypass the wrapper. They mark the appearance loaded and
			// report to the caller directly, with a different reason for a missing resource than
			// for any other error.
			fontLoaded = true;
			callback.onFontFailed(FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
		} catch (Exception e) {
			Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
			fontLoaded = true;
			callback.onFontFailed(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
		}
	}

	/**
	 * 检查字体资源能否同步取得 Typeface。
	 */
	public final boolean isFontAvailable(Context context) {
		Typeface t;
		// True only with a non-zero resource id, an unrestricted context and a non-null Typeface
		// from FontResources. The probe result is discarded, not stored.
		if (fontResId != 0) {
			if (context.isRestricted()) {
				t = null;
			} else {
				t = FontResources.loadFont(context, fontResId, new TypedValue(), 0, null, false, true);
			}
		} else {
			t = null;
		}
		return t != null;
	}

	/**
	 * 在 TextPaint 上应用本 TextAppearance：字体、颜色和阴影。
	 */
	public final void applyTextAppearance(Context context, TextPaint textPaint, FontCallback callback) {
		// 把 Typeface 应用到 TextPaint（必要时异步加载）
		updateFont(context, textPaint, callback);

		// 应用文本颜色
		if (textColor != null) {
			// The color is picked for the paint's current drawableState, falling back to the
			// list's default color. With no textColor the text is black.
			textPaint.setColor(textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()));
		} else {
			textPaint.setColor(Color.BLACK);
		}

		// 应用 shadow 到 paint
		int shadowC = (shadowColor != null)
				? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor())
				: Color.TRANSPARENT;
		// Without a shadow color the layer is transparent, so the offsets and radius have no
		// visible effect.
		textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowC);
	}

	/**
	 * 更新 paint 的 Typeface。
	 * 字体无法同步取得时，先用回退字体样式化 paint，字体加载完成后再通过回调替换。
	 */
	public final void updateFont(Context context, TextPaint textPaint, FontCallback callback) {
		// The synchronous branch never invokes callback; the caller hears back only through
		// fetchFontAsync on the other branch.
		if (isFontAvailable(context)) {
			// 字体可同步获取，直接应用
			Typeface loadedTypeface = loadTypeface(context);
			applyTypefaceStyle(textPaint, loadedTypeface);
		} else {
			// 先应用回退字体，字体加载完成后由包装回调再次应用
			applyFallbackFont();
			applyTypefaceStyle(textPaint, typeface);
			PaintFontCallback wrappedCallback = new PaintFontCallback(this, textPaint, callback);
			// fetchFontAsync may answer synchronously, in which case PaintFontCallback restyles
			// the paint at once with the same fallback.
			fetchFontAsync(context, wrappedCallback);
		}
	}

	/**
	 * 尚无字体时生成回退字体。
	 * 先从字体族名称构造 Typeface，失败再从字体族枚举映射。
	 */
	public final void applyFallbackFont() {
		// Acts only when typeface is null, so a loaded font or an earlier fallback is never
		// replaced.
		Typeface fb = typeface; // 已有非空值时沿用
		int style = textStyle;

		if (fb == null) {
			// 尝试从字体族名称构造 Typeface
			if (fontFamilyName != null) {
				// The family name wins over the enum. Example: with a null name and index 2, the
				// result is SERIF with the textStyle bits applied.
				fb = Typeface.create(fontFamilyName, style);
			}
			if (fb == null) {
				// 从字体族枚举映射为 Typeface.* 常量
				switch (fontFamilyIndex) {
					case 1: fb = Typeface.SANS_SERIF; break;
					case 2: fb = Typeface.SERIF; break;
					case 3: fb = Typeface.MONOSPACE; break;
					default: fb = Typeface.DEFAULT; break;
				}
				// 再把 textStyle bold/italic 叠加
				fb = Typeface.create(fb, style);
			}
			typeface = fb;
		}
	}

	/**
	 * 同步加载字体，失败时使用回退字体。
	 */
	public final Typeface loadTypeface(Context context) {
		// A second call after fontLoaded returns the stored typeface without touching resources.
		if (fontLoaded) {
			return typeface;
		}
		if (!context.isRestricted()) {
			try {
				Typeface result = FontResources.getFont(context, fontResId);
				// A null result is stored as null so that applyFallbackFont below builds a
				// fallback; a non-null result is restyled with textStyle.
				typeface = result;
				if (result != null) {
					typeface = Typeface.create(result, textStyle);
				}
			} catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
			} catch (Exception e) {
				Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
			}
		}

		// Runs on every path, so a failed or restricted load still leaves a non-null typeface.
		// fontLoaded is then set whether or not the load succeeded.
		applyFallbackFont();
		fontLoaded = true;
		return typeface;
	}

	/**
	 * 将 Typeface 应用到 TextPaint，并处理 bold / italic。
	 */
	public final void applyTypefaceStyle(TextPaint textPaint, Typeface t) {
		textPaint.setTypeface(t);

		// Only the style bits the typeface lacks are synthesized. Example: textStyle 3 (bold and
		// italic) on a typeface whose style is 1 gives needed 2, so there is no fake bold and the
		// skew is -0.25.
		int needed = textStyle & ~t.getStyle();
		textPaint.setFakeBoldText((needed & Typeface.BOLD) != 0);
		textPaint.setTextSkewX((needed & Typeface.ITALIC) != 0 ? -0.25f : 0f);
		// The size is applied on every call, including the restyle done from PaintFontCallback.
		textPaint.setTextSize(textSize);

		if (hasLetterSpacing) {
			textPaint.setLetterSpacing(letterSpacing);
		}
	}
}
