/*
 * Builds list item backgrounds and clips list item drawing to rounded corners, extending
 * ListItemBackground. buildBackground picks one of two looks depending on whether the device brand
 * matches the first entry of DeviceBrand.brands. It registers the chosen normal background and
 * foreground with the base class, then returns either a selection-aware StateListDrawable or the
 * base class's state drawable. clipRoundedCorners lazily allocates a reusable path, rect and
 * radius array, then narrows the canvas clip to the view's bounds with the requested corners
 * rounded.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.transsion.widgetslib.util.DeviceUtils;
import com.transsion.widgetslib.util.ListItemBackground;

import device.DeviceBrand;

import java.util.Arrays;

/**
 * 圆角列表项背景状态绘制器
 */
public class RoundedListItemDrawable extends ListItemBackground {

    /**
     * These three are created together on the first clip call and reused afterwards, so repeated
     * draws allocate nothing. All three are null before that call.
     */
    private Path clipPath;
    private RectF clipRect;
    private float[] cornerRadii;

    public RoundedListItemDrawable(Context context) {
        this(context, null);
    }

    public RoundedListItemDrawable(Context context, View view) {
        super(context, view);
    }

    /**
     * 使用默认圆角半径裁剪圆角背景
     *
     * @param roundedCorners 决定哪些边应该绘制圆角
     *                       1 四周
     *                       2 上
     *                       3 下
     *                       其他 无圆角
     */
    public void drawRoundedBackground(Canvas canvas, View v,
                                      int roundedCorners) {
        // The radius is read from dimension resources on every call, so it follows the current
        // resources.
        final float radius = context.getResources().getDimension(DimenRes.os_list_item_corners_radius);
        clipRoundedCorners(canvas, v, roundedCorners, radius);
    }

    /**
     * 裁剪圆角背景
     */
    public void clipRoundedCorners(Canvas canvas, View v, int roundedCorners, float radius) {
        if (clipPath == null) {
            clipPath = new Path();
            clipRect = new RectF();
            cornerRadii = new float[8];
        }

        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, in
        // that order. Indexes 0 to 3 therefore cover the two top corners and 4 to 7 the two bottom
        // ones. With radius 16, mode 2 gives {16,16,16,16,0,0,0,0}. Any value other than 1, 2 or 3
        // gives all zeros, a plain rectangle.
        if (roundedCorners == 1) {
            Arrays.fill(cornerRadii, radius);
        } else if (roundedCorners == 2) {
            Arrays.fill(cornerRadii, 0, 4, radius);
            Arrays.fill(cornerRadii, 4, cornerRadii.length, 0);
        } else if (roundedCorners == 3) {
            Arrays.fill(cornerRadii, 0, 4, 0);
            Arrays.fill(cornerRadii, 4, cornerRadii.length, radius);
        } else {
            Arrays.fill(cornerRadii, 0);
        }

        // The path is cleared first because the same instance is reused; without this, each call
        // would add another rounded rect to it.
        clipPath.reset();
        // The rect spans the view's own size starting at the origin, so the canvas is expected to
        // be in the view's local coordinates.
        clipRect.set(0, 0, v.getWidth(), v.getHeight());
        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CCW);
        // The clip intersects the current one and stays in effect for everything drawn on this
        // canvas afterwards, until the caller restores it.
        canvas.clipPath(clipPath);
    }

    /**
     * This passes corner mode 0, which falls into the square-cornered branch.
     */
    public Drawable getBackground(int itemState) {
        return buildBackground(itemState, 0);
    }

    public Drawable buildBackground(int itemState, int roundCorner) {
        int color = ContextCompat.getColor(context, ColorRes.os_press_primary_color);
        Drawable bgDrawable;
        Drawable fgDrawable;

        // A case-insensitive match against the first brand entry selects the inset, rounded
        // highlight look. Every other brand gets flat color layers.
        if (DeviceBrand.brands[0].equalsIgnoreCase(DeviceBrand.getBrand())) {
            float radius = context.getResources().getDimension(DimenRes.os_list_item_corners_radius_inset);
            float insetZ = context.getResources().getDimension(DimenRes.os_list_item_bg_inset_padding);
            float[] radius_fg = new float[8];
            Arrays.fill(radius_fg, radius);
            // The pressed-color highlight has all four corners rounded whatever roundCorner is.
            // The InsetDrawable below pulls it in by the same amount on every side.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(radius_fg, null, null));
            Paint paint = shapeDrawable.getPaint();
            paint.setColor(color);

            InsetDrawable insetDrawable = new InsetDrawable(shapeDrawable, (int) insetZ);
            if (roundCorner == 1) {//四边圆角
                bgDrawable = ContextCompat.getDrawable(context, DrawableIds.os_list_item_view_bg_corners_normal);
            } else if (roundCorner == 2) {//上边圆角
                bgDrawable = ContextCompat.getDrawable(context, DrawableIds.os_list_item_view_bg_top_corners_normal);
            } else if (roundCorner == 3) {//下边圆角
                bgDrawable = ContextCompat.getDrawable(context, DrawableIds.os_list_item_view_bg_bottom_corners_normal);
            } else {//无圆角
                bgDrawable = ContextCompat.getDrawable(context, DrawableIds.os_list_item_view_bg_rectangle_normal);
            }

            setNormalBackground(bgDrawable);

            setNormalForeground(insetDrawable);

        } else {// 其他品牌

            bgDrawable = new ColorDrawable(DeviceUtils.getItemBackgroundColor(context));
            setNormalBackground(bgDrawable);

            fgDrawable = new ColorDrawable(color);
            setNormalForeground(fgDrawable);
        }

        // State 2 returns a new selector that shows the selected color when selected and the
        // normal background otherwise; the foreground set above is not part of it. Every other
        // state defers to getStateDrawable, which runs after both setNormal calls.
        if (itemState == 2) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(ContextCompat.getColor(context, ColorRes.os_liv_selected)));
            stateListDrawable.addState(new int[0], bgDrawable);
            return stateListDrawable;
        } else {
            return getStateDrawable();
        }
    }
}
