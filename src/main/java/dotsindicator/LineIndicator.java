/*
 * Holds the settings for a line-style indicator as an immutable value: a float factor relative to
 * the parent width plus five ints. The five int settings are exposed through the IndicatorStyle
 * getters, while parentWidthFactor is read only through its public field. equals, hashCode and
 * toString cover all six fields, so instances built from identical arguments compare equal and
 * hash alike.
 */
package dotsindicator;

import app.util4.GeneralUtils;

import indicator.IndicatorStyle;

public final class LineIndicator extends IndicatorStyle {
    public final int bottomItemOffset;
    public final int highLightColor;
    public final int inactiveColor;
    public final int indicatorRadius;
    /**
     * This float is stored without validation, so zero, negative or NaN factors are kept as given.
     */
    public final float parentWidthFactor;
    public final int marginBottom;

    public LineIndicator(float parentWidthFactor, int indicatorRadius, int highLightColor, int inactiveColor, int marginBottom, int bottomItemOffset) {
        this.parentWidthFactor = parentWidthFactor;
        this.indicatorRadius = indicatorRadius;
        this.highLightColor = highLightColor;
        this.inactiveColor = inactiveColor;
        this.marginBottom = marginBottom;
        this.bottomItemOffset = bottomItemOffset;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof LineIndicator)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. That matches
        // Float.hashCode below, which keeps equals and hashCode consistent for these edge values,
        // whereas == would break that consistency for NaN.
        if(Float.compare(this.parentWidthFactor, ((LineIndicator)object).parentWidthFactor) != 0) {
            return false;
        }
        // Every remaining int field must match exactly; a null or foreign argument has already
        // returned false at the instanceof check.
        if(this.indicatorRadius != ((LineIndicator)object).indicatorRadius) {
            return false;
        }
        if(this.highLightColor != ((LineIndicator)object).highLightColor) {
            return false;
        }
        if(this.inactiveColor != ((LineIndicator)object).inactiveColor) {
            return false;
        }
        if(this.marginBottom != ((LineIndicator)object).marginBottom) {
            return false;
        }
        return this.bottomItemOffset == ((LineIndicator)object).bottomItemOffset;
    }

    @Override
    public int getBottomItemOffset() {
        return this.bottomItemOffset;
    }

    @Override
    public int getHighLightColor() {
        return this.highLightColor;
    }

    @Override
    public int getInactiveColor() {
        return this.inactiveColor;
    }

    @Override
    public int getIndicatorRadius() {
        return this.indicatorRadius;
    }

    @Override
    public int getMarginBottom() {
        return this.marginBottom;
    }

    @Override
    public int hashCode() {
        // Mixes parentWidthFactor's Float.hashCode with indicatorRadius, both colors and
        // marginBottom through GeneralUtils.hashCombineInt with 0x1F (31), then adds
        // bottomItemOffset's hash. It uses exactly the fields equals compares.
        return Integer.hashCode(this.bottomItemOffset) + GeneralUtils.hashCombineInt(this.marginBottom, GeneralUtils.hashCombineInt(this.inactiveColor, GeneralUtils.hashCombineInt(this.highLightColor, GeneralUtils.hashCombineInt(this.indicatorRadius, Float.hashCode(this.parentWidthFactor) * 0x1F, 0x1F), 0x1F), 0x1F), 0x1F);
    }

    @Override
    public String toString() {
        // Renders text such as Line(parentWidthFactor=0.5, indicatorRadius=4, ...), with the final
        // value and the closing parenthesis appended by GeneralUtils.appendIntAndString.
        return GeneralUtils.appendIntAndString(new StringBuilder("Line(parentWidthFactor=").append(this.parentWidthFactor)
                .append(", indicatorRadius=").append(this.indicatorRadius).append(", highLightColor=").append(this.highLightColor)
                .append(", inactiveColor=").append(this.inactiveColor).append(", marginBottom=").append(this.marginBottom)
                .append(", bottomItemOffset="), this.bottomItemOffset, ")");
    }
}
