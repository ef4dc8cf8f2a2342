/*
 * Describes a Lottie stroke: name, optional dash offset, dash pattern, colour, opacity, width,
 * cap, join, miter limit and a hidden flag. toContent builds the library's ShapeStroke and wraps
 * it in a StrokeContent. The local LineCap and LineJoin values are translated into the library's
 * enums by constant name. The two local enums also map themselves to Android Paint caps and joins
 * for drawing.
 */
package shape;

import android.graphics.Paint;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.StrokeContent;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

public class ShapeStroke implements ContentModel {

  private final String name;
  /**
   * Optional dash offset; getOffset can return null.
   */
  @Nullable private final AnimatableFloatValue offset;
  private final List<AnimatableFloatValue> dashPattern;
  private final AnimatableColorValue color;
  private final AnimatableIntegerValue opacity;
  private final AnimatableFloatValue width;
  private final LineCap lineCap;
  private final LineJoin lineJoin;
  private final float miterLimit;
  private final boolean hidden;

  public ShapeStroke(String name, @Nullable AnimatableFloatValue offset,
      List<AnimatableFloatValue> dashPattern, AnimatableColorValue color,
      AnimatableIntegerValue opacity, AnimatableFloatValue width, LineCap lineCap,
      LineJoin lineJoin, float miterLimit, boolean hidden) {
    this.name = name;
    this.offset = offset;
    this.dashPattern = dashPattern;
    this.color = color;
    this.opacity = opacity;
    this.width = width;
    this.lineCap = lineCap;
    this.lineJoin = lineJoin;
    this.miterLimit = miterLimit;
    this.hidden = hidden;
  }

  @Override public Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
    // valueOf by name means each local cap and join constant, UNKNOWN included, needs a same-named
    // library constant; otherwise valueOf throws IllegalArgumentException.
    return new StrokeContent(drawable, layer, new com.airbnb.lottie.model.content.ShapeStroke(name,
        offset, dashPattern, color, opacity, width,
        com.airbnb.lottie.model.content.ShapeStroke.LineCapType.valueOf(lineCap.name()),
        com.airbnb.lottie.model.content.ShapeStroke.LineJoinType.valueOf(lineJoin.name()),
        miterLimit, hidden));
  }

  public LineCap getLineCap() {
    return lineCap;
  }

  public AnimatableColorValue getColor() {
    return color;
  }

  public AnimatableFloatValue getOffset() {
    return offset;
  }

  public LineJoin getLineJoin() {
    return lineJoin;
  }

  public List<AnimatableFloatValue> getDashPattern() {
    return dashPattern;
  }

  public float getMiterLimit() {
    return miterLimit;
  }

  public String getName() {
    return name;
  }

  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  public AnimatableFloatValue getWidth() {
    return width;
  }

  public boolean isHidden() {
    return hidden;
  }

  /**
   * Cap values used both for Paint conversion and for the by-name lookup in toContent.
   */
  public enum LineCap {
    BUTT,
    ROUND,
    UNKNOWN;

    /**
     * BUTT and ROUND map to the Paint caps of the same name; UNKNOWN and the default branch give
     * SQUARE.
     */
    public Paint.Cap toPaintCap() {
      switch (this) {
        case BUTT:
          return Paint.Cap.BUTT;
        case ROUND:
          return Paint.Cap.ROUND;
        case UNKNOWN:
        default:
          return Paint.Cap.SQUARE;
      }
    }
  }

  public enum LineJoin {
    MITER,
    ROUND,
    BEVEL;

    /**
     * Each of the three declared constants maps to the Paint.Join of the same name.
     */
    public Paint.Join toPaintJoin() {
      switch (this) {
        case BEVEL:
          return Paint.Join.BEVEL;
        case MITER:
          return Paint.Join.MITER;
        case ROUND:
          return Paint.Join.ROUND;
        default:
          return null;
      }
    }
  }
}
