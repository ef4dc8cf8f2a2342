package shape;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import content.Content;
import content.FillContent;
import animatable.AnimatableColorValue;
import animatable.AnimatableIntegerValue;
import layer.BaseLayer;

/**
 * Model of a shape fill. toContent wraps this model in a FillContent that draws it for the given
 * layer.
 */
public class ShapeFill implements ContentModel {
  private final Path.FillType fillType;
  private final String color;
  /**
   * May be null, as may opacity below. Callers must check both getters before reading a value.
   */
  @Nullable private final AnimatableColorValue colorValue;
  @Nullable private final AnimatableIntegerValue opacity;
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

  @Override public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    return new FillContent(drawable, layer, this);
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
