/*
 * Shared constant state for MaterialShapeDrawable. Its public fields hold the shape model, tints,
 * tint mode, padding, alpha, scale, elevation, translation, insets and paint style. newDrawable
 * builds a drawable over this very instance and flags it dirty. The copy constructor clones
 * another state field by field.
 */
package view.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import view.shadow.ShadowHelper;

public class MaterialShapeState extends Drawable.ConstantState {

    @NonNull
    public ShapeAppearanceModel shapeModel;

    @Nullable
    public ShadowHelper shadowHelper;

    @Nullable
    public ColorStateList fillTint = null;

    @Nullable
    public ColorStateList strokeTint = null;

    @Nullable
    public ColorStateList rippleTint = null;

    @Nullable
    public ColorStateList backgroundTint = null;

    /**
     * SRC_IN is the default tint blend mode until a caller replaces it.
     */
    @Nullable
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    @Nullable
    public Rect padding = null;

    public float cornerSize;

    /**
     * A scale of 1 means no scaling on that axis.
     */
    public float scaleX = 1.0f;

    public float scaleY = 1.0f;

    /**
     * Defaults to 255, full opacity on Android's 0–255 alpha scale.
     */
    public int maxAlpha = 255;

    public float elevation = 0;

    public float translationX = 0;

    public float translationY = 0;

    public int insetLeft = 0;

    public int insetTop = 0;

    public int insetRight = 0;

    public int insetBottom = 0;

    public boolean useTint = false;

    @NonNull
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;

    public MaterialShapeState(@NonNull ShapeAppearanceModel other) {
        shapeModel = other;
        shadowHelper = null;
    }

    @NonNull
    @Override
    public Drawable newDrawable() {
        // Passes this state instance itself to the new drawable.
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(MaterialShapeState.this);

        materialShapeDrawable.dirty = true;

        return materialShapeDrawable;
    }

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 reports that no configuration changes affect this state.
        return 0;
    }

    /**
     * Copies references, so shapeModel, shadowHelper and the ColorStateList tints are shared with
     * `orig`. Only padding is duplicated into a new Rect, so editing one state's padding leaves
     * the other unchanged. A null padding in `orig` leaves this one null.
     */
    public MaterialShapeState(@NonNull MaterialShapeState orig) {
        shapeModel = orig.shapeModel;
        shadowHelper = orig.shadowHelper;
        cornerSize = orig.cornerSize;
        fillTint = orig.fillTint;
        strokeTint = orig.strokeTint;
        tintMode = orig.tintMode;
        backgroundTint = orig.backgroundTint;
        maxAlpha = orig.maxAlpha;
        scaleX = orig.scaleX;

        insetRight = orig.insetRight;

        insetLeft = orig.insetLeft;

        useTint = orig.useTint;

        scaleY = orig.scaleY;

        elevation = orig.elevation;

        translationX = orig.translationX;

        translationY = orig.translationY;

        insetTop = orig.insetTop;

        insetBottom = orig.insetBottom;
        rippleTint = orig.rippleTint;
        paintStyle = orig.paintStyle;
        if (orig.padding != null) {
            padding = new Rect(orig.padding);
        }
    }
}
