/*
 * Builds a white-to-transparent radial shader for a GradientStyle each time its drawable is
 * resized.
 */
package app;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    final GradientStyle style;

    GradientShaderFactory(GradientStyle style) {
        super();
        this.style = style;
    }

    @Override
    public Shader resize(int width, int height) {
        final float x = style.centerXRatio * width;
        final float y = style.centerYRatio * height;
        // The radius scales with width only and is floored at 1. For example, width 1000 with
        // ratio 0.41 gives 410.
        final float radius = Math.max(1.0f, width * style.radiusRatio);
        return new RadialGradient(x, y, radius, BaseActivity.WHITE, BaseActivity.TRANSPARENT_WHITE,
                Shader.TileMode.CLAMP);
    }
}
