package ui.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.util4.GeneralUtils;

public final class ShimmerDrawable extends Drawable {
    public GradientSpec gradientSpec;
    public ValueAnimator animator;

    public final AnimatorUpdateHandler updateListener = new AnimatorUpdateHandler(this, 0);
    public final Paint paint = new Paint();
    public final Rect bounds = new Rect();

    public final Matrix matrix = new Matrix();

    public ShimmerDrawable() {
        this.paint.setAntiAlias(true);
    }

    public final void startAnimation() {
        ValueAnimator animator = this.animator;

        if (animator != null && !animator.isStarted()) {
            GradientSpec spec = this.gradientSpec;
            if (spec != null && spec.autoStart && getCallback() != null) {
                this.animator.start();
            }
        }
    }

    public final void updateShader() {
        Rect rect = getBounds();
        int iWidth = rect.width();
        int iHeight = rect.height();
        if (iWidth == 0 || iHeight == 0) {
            return;
        }

        GradientSpec spec = this.gradientSpec;

        if (spec != null) {
            int gradientWidth = spec.fixedWidth;
            if (gradientWidth <= 0) {
                gradientWidth = Math.round(spec.widthRatio * iWidth);
            }

            int gradientHeight = spec.fixedHeight;
            if (gradientHeight <= 0) {
                gradientHeight = Math.round(spec.heightRatio * iHeight);
            }

            int shape = spec.shape;

            Shader radialGradient;

            if (shape != 1) {
                int direction = spec.direction;
                float fWidth = (direction == 1 || direction == 3) ? 0 : gradientWidth;
                float fHeight = (direction == 1 || direction == 3) ? gradientHeight : 0;
                radialGradient = new LinearGradient(0.0f, 0.0f, fWidth, fHeight, spec.colors, spec.positions, Shader.TileMode.CLAMP);
            } else {
                radialGradient = new RadialGradient(gradientWidth / 2.0f, gradientHeight / 2.0f, (float) (Math.max(gradientWidth, gradientHeight) / Math.sqrt(2.0d)), spec.colors, spec.positions, Shader.TileMode.CLAMP);
            }

            this.paint.setShader(radialGradient);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.gradientSpec == null || this.paint.getShader() == null) {
            return;
        }

        float fTan = (float) Math.tan(Math.toRadians(this.gradientSpec.tilt));
        Rect rect = this.bounds;
        float fHeight = rect.height() + (fTan * rect.width());
        float fWidth = (fTan * rect.height()) + rect.width();
        ValueAnimator valueAnimator = this.animator;
        float animatedFraction = valueAnimator != null ? valueAnimator.getAnimatedFraction() : 0.0f;

        float fOffsetY = 0.0f;
        float fLerp = 0.0f;
        switch (this.gradientSpec.direction) {
            default:
                fLerp = GeneralUtils.lerp(fWidth, -fWidth, animatedFraction, -fWidth);
                break;
            case 1:
                fOffsetY = GeneralUtils.lerp(fHeight, -fHeight, animatedFraction, -fHeight);
                break;
            case 2:
                fLerp = GeneralUtils.lerp(-fWidth, fWidth, animatedFraction, fWidth);
                break;
            case 3:
                fOffsetY = GeneralUtils.lerp(-fHeight, fHeight, animatedFraction, fHeight);
                break;
        }

        Matrix matrix = this.matrix;
        matrix.reset();
        matrix.setRotate(this.gradientSpec.tilt, rect.width() / 2.0f, rect.height() / 2.0f);
        matrix.postTranslate(fLerp, fOffsetY);
        this.paint.getShader().setLocalMatrix(matrix);
        canvas.drawRect(rect, this.paint);
    }

    @Override
    public final int getOpacity() {
        GradientSpec spec = this.gradientSpec;
        return (spec == null || !(spec.translucent || spec.alphaShimmer)) ? -1 : -3;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int iWidth = bounds.width();
        int iHeight = bounds.height();
        this.bounds.set(0, 0, iWidth, iHeight);
        updateShader();
        startAnimation();
    }
}
