/*
 * Groups child shape models under a name and converts them into a Lottie ContentGroup. The group
 * is given a library ShapeGroup built from the same name, list and hidden flag, together with the
 * composition. The children list is stored and returned as passed, not copied here.
 */
package shape;

import java.util.Arrays;
import java.util.List;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ContentGroup;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapeGroup implements ContentModel {
  private final String name;
  private final List<ContentModel> shapes;
  private final boolean hidden;

  public ShapeGroup(String name, List<ContentModel> shapes, boolean hidden) {
    this.name = name;
    this.shapes = shapes;
    this.hidden = hidden;
  }

  @Override public Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
    return new ContentGroup(drawable, layer,
        new com.airbnb.lottie.model.content.ShapeGroup(name, shapes, hidden), composition);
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
    // toString calls toArray on shapes, so it needs a non-null list.
    return "ShapeGroup{" + "name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray())
        + '}';
  }
}
