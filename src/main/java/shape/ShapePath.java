/*
 * Pairs a name and index with an animatable path and converts it into a Lottie ShapeContent
 * through a library ShapePath built from the same fields. The composition argument is unused.
 */
package shape;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ShapeContent;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapePath implements ContentModel {
  private final String name;
  /**
   * index has no getter; it only reaches the library model and toString.
   */
  private final int index;
  private final AnimatableShapeValue path;
  private final boolean hidden;

  public ShapePath(String name, int index, AnimatableShapeValue path, boolean hidden) {
    this.name = name;
    this.index = index;
    this.path = path;
    this.hidden = hidden;
  }

  /**
   * A new library model and ShapeContent are built on every call.
   */
  @Override public Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
    return new ShapeContent(drawable, layer,
        new com.airbnb.lottie.model.content.ShapePath(name, index, path, hidden));
  }

  public String getName() {
    return name;
  }

  public AnimatableShapeValue getPath() {
    return path;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override public String toString() {
    return "ShapePath{" + "name=" + name + ", index=" + index + '}';
  }
}
