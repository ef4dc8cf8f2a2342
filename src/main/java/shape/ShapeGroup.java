package shape;

import java.util.Arrays;
import java.util.List;

import com.airbnb.lottie.LottieDrawable;

import content.Content;
import content.ContentGroup;
import layer.BaseLayer;

/**
 * Group of child content models. toContent builds a ContentGroup from this group, which gives it
 * access to the shapes list.
 */
public class ShapeGroup implements ContentModel {
  private final String name;
  private final List<ContentModel> shapes;
  private final boolean hidden;

  public ShapeGroup(String name, List<ContentModel> shapes, boolean hidden) {
    this.name = name;
    // The list is stored as passed, not copied, so later changes by the caller show through
    // getShapes.
    this.shapes = shapes;
    this.hidden = hidden;
  }

  @Override public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    return new ContentGroup(drawable, layer, this);
  }

  public List<ContentModel> getShapes() {
    return shapes;
  }

  public String getName() {
    return name;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override public String toString() {
    return "ShapeGroup{" + "name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray())
        + '}';
  }
}
