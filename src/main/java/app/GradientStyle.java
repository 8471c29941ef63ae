package app;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * The background gradient pattern factory.
 */
enum GradientStyle {
    /**
     * Center ratios are fractions of width and height, and the radius scales with width only. For
     * example, GLOW_TOP on 1000x2000 centers at (600, 260) with radius 410.
     */
    GLOW_TOP(0.60f, 0.13f, 0.41f),
    GLOW_LEFT(0.15f, 0.52f, 0.41f),
    GLOW_BOTTOM(0.63f, 0.75f, 0.41f);

    public final float centerXRatio;
    public final float centerYRatio;
    public final float radiusRatio;

    private GradientStyle(float centerXRatio, float centerYRatio, float radiusRatio) {
        this.centerXRatio = centerXRatio;
        this.centerYRatio = centerYRatio;
        this.radiusRatio = radiusRatio;
    }

    /**
     * Create a Drawable with a radial white glow that matches this style.
     *
     * @return a Drawable fading from white at the center to transparent at the edge.
     */
    public Drawable createDrawable() {
        // ShapeDrawable asks the factory for a new shader whenever its size changes, so the glow
        // follows the bounds.
        final ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.setShaderFactory(new GradientShaderFactory(this));
        return drawable;
    }
}
