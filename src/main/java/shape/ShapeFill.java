/*
 * Holds the parsed properties of a Lottie shape fill and turns them into a renderable FillContent.
 * Each toContent call builds a fresh library ShapeFill model from these same fields, so this class
 * only carries values to the library renderer. The composition argument is not used.
 */
package shape;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.FillContent;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapeFill implements ContentModel {
  private final Path.FillType fillType;
  private final String color;
  /**
   * Animated colour; it may be null and is passed to the library model as it is.
   */
  @Nullable private final AnimatableColorValue colorValue;
  @Nullable private final AnimatableIntegerValue opacity;
  /**
   * fillEnabled has no getter; it is only handed to the library model and printed by toString.
   */
  private final boolean fillEnabled;
  private final boolean hidden;

  public ShapeFill(String color, boolean fillEnabled, Path.FillType fillType,
      @Nullable AnimatableColorValue color2, @Nullable AnimatableIntegerValue opacity,
      boolean hidden) {
    this.color = color;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.colorValue = color2;
    this.opacity = opacity;
    this.hidden = hidden;
  }

  /**
   * A new library model and FillContent are created on every call, so nothing is cached between
   * calls.
   */
  @Override public Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
    return new FillContent(drawable, layer, new com.airbnb.lottie.model.content.ShapeFill(color,
        fillEnabled, fillType, colorValue, opacity, hidden));
  }

  @Nullable public AnimatableColorValue getColorValue() {
    return colorValue;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public String getColor() {
    return color;
  }

  @Nullable public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override public String toString() {
    return "ShapeFill{" + "color=, fillEnabled=" + fillEnabled + '}';
  }
}
