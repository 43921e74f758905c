package ui.anim;

import android.content.res.TypedArray;

import attributes.AttributeBuilder;

public final class ColorAttributes extends AttributeBuilder {
    public final int mode;

    public ColorAttributes(int mode) {
        super(9, 0);
        this.mode = mode;
        switch (mode) {
            case 1:
                ((GradientSpec) this.result).alphaShimmer = false;
                return;
            default:
                ((GradientSpec) this.result).alphaShimmer = true;
        }
    }

    @Override
    public final AttributeBuilder applyAttributes(TypedArray typedArray) {
        switch (this.mode) {
            case 1:
                super.applyAttributes(typedArray);
                if (typedArray.hasValue(2)) {
                    GradientSpec spec = (GradientSpec) this.result;
                    // Take the color bits from the attribute and keep the current alpha
                    spec.baseColor = (typedArray.getColor(2, spec.baseColor) & 16777215) | (spec.baseColor & (-16777216));
                }
                if (typedArray.hasValue(12)) {
                    GradientSpec spec = (GradientSpec) this.result;
                    spec.highlightColor = typedArray.getColor(12, spec.highlightColor);
                }
                return this;
            default:
                return super.applyAttributes(typedArray);
        }
    }
}
