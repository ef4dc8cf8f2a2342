package font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;

import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.utils.Logger;

/**
 * 字体加载类
 */
public class FontLoader {

  /**
   * A single key object is reused for lookups, so this class is not safe for concurrent use.
   */
  private final MutablePair<String> keys = new MutablePair<>(); // 复用的查询key
  /**
   * Cached typefaces after the style has been applied, keyed by family and style.
   */
  private final Map<MutablePair<String>, Typeface> fontMap = new HashMap<>(); // 完备字体缓存
  private final Map<String, Typeface> fontFamilyMap = new HashMap<>(); // 字体缓存
  private final AssetManager fontAssets; // 资产管理
  private String ext = ".ttf"; // 文件类型

  /**
   * fontAssets stays null when the callback is not a View, and a later uncached lookup then passes
   * null to createFromAsset.
   */
  public FontLoader(Drawable.Callback callback, @Nullable FontAssetDelegate fontAssetDelegate) {
    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      fontAssets = null;
      return;
    }
    fontAssets = ((View) callback).getContext().getAssets();
  }

  /**
   * 忽略传入的字体资产代理
   */
  public void setFontAssetDelegate(@Nullable FontAssetDelegate assetDelegate) {}

  /**
   * 获取字体信息
   * @param fontFamily 字体族
   * @param style 字体类型
   * @return 基础字体信息
   */
  public Typeface getTypeface(String fontFamily, String style) {
    keys.set(fontFamily, style);
    Typeface typeface = fontMap.get(keys);
    if (typeface != null) {
      return typeface;
    }
    // 拼接字体路劲，通过路径创建Typeface并添加到类间缓存以供下次调用
    Typeface typefaceToReturn = applyStyle(getTypeface(fontFamily), style);
    // This stores the shared mutable key object. It works only if MutablePair.set does not change the
    // hash of a key already stored; a later set call changes that key's contents.
    fontMap.put(keys, typefaceToReturn);
    return typefaceToReturn;
  }

  /**
   * 获取类型
   * @param fontFamily 字体族
   * @return 类型
   */
  private Typeface getTypeface(String fontFamily) {
    Typeface fromCache = fontFamilyMap.get(fontFamily);
    if (fromCache != null) {
      return fromCache;
    }
    // 字体文件目录
    String fontPath = "fonts/" + fontFamily + ext;
    Typeface typeface = Typeface.createFromAsset(fontAssets, fontPath);
    fontFamilyMap.put(fontFamily, typeface);
    return typeface;
  }

  private Typeface applyStyle(Typeface typeface, String style) {
    // Matching is by substring, so "BoldItalic" sets both flags and the value is case-sensitive.
    boolean italic = style.contains("Italic"); // 是否斜体
    boolean bold = style.contains("Bold"); // 是否加粗
    // 确定加粗和斜体样式类型
    int styleToApply = Typeface.NORMAL;
    if (italic && bold) {
      styleToApply = Typeface.BOLD_ITALIC;
    } else if (italic) {
      styleToApply = Typeface.ITALIC;
    } else if (bold) {
      styleToApply = Typeface.BOLD;
    }
    // Reuses the family typeface when it already has the requested style, and derives a new one
    // only when the styles differ.
    return typeface.getStyle() == styleToApply
            ? typeface
            : Typeface.create(typeface, styleToApply);
  }

}
