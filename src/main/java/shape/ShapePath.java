package shape;

import com.airbnb.lottie.LottieDrawable;

import content.Content;
import content.ShapePathContent;
import animatable.AnimatableShapeValue;
import layer.BaseLayer;

/**
 * Model of a single path within a shape. toContent builds a ShapePathContent from it.
 */
public class ShapePath implements ContentModel {
  private final String name;
  private final int index;
  private final AnimatableShapeValue path;
  private final boolean hidden;

  public ShapePath(String name, int index, AnimatableShapeValue path, boolean hidden) {
    this.name = name;
    this.index = index;
    this.path = path;
    this.hidden = hidden;
  }

  @Override public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    return new ShapePathContent(drawable, layer, this);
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
    // Reports only name and index. The animated path value is left out.
    return "ShapePath{" + "name=" + name + ", index=" + index + '}';
  }
}
