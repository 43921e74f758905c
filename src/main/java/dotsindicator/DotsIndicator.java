/*
 * Holds six int settings for a dot-style indicator as an immutable value, since every field is
 * final and set once in the constructor. The IndicatorStyle getters expose five of them, while
 * indicatorSpacing is read only through its public field. equals, hashCode and toString all work
 * over the same six fields, so two instances built from identical arguments compare equal and hash
 * alike.
 */
package dotsindicator;

import app.util4.GeneralUtils;

import indicator.IndicatorStyle;

public final class DotsIndicator extends IndicatorStyle {
    public final int bottomItemOffset;
    public final int highLightColor;
    public final int inactiveColor;
    public final int indicatorRadius;
    public final int indicatorSpacing;
    public final int marginBottom;

    /**
     * Values are stored as given, with no range checks, so negative sizes or offsets pass through
     * unchanged to whatever reads them.
     */
    public DotsIndicator(int indicatorSpacing, int indicatorRadius, int highLightColor, int inactiveColor, int marginBottom, int bottomItemOffset) {
        this.indicatorSpacing = indicatorSpacing;
        this.indicatorRadius = indicatorRadius;
        this.highLightColor = highLightColor;
        this.inactiveColor = inactiveColor;
        this.marginBottom = marginBottom;
        this.bottomItemOffset = bottomItemOffset;
    }

    @Override
    public boolean equals(Object object) {
        // The class is final, so instanceof admits only DotsIndicator itself, and a null argument
        // returns false at that check. The fields are then compared one by one, returning false at
        // the first mismatch.
        if(this == object) {
            return true;
        }
        if(!(object instanceof DotsIndicator)) {
            return false;
        }
        if(this.indicatorSpacing != ((DotsIndicator)object).indicatorSpacing) {
            return false;
        }
        if(this.indicatorRadius != ((DotsIndicator)object).indicatorRadius) {
            return false;
        }
        if(this.highLightColor != ((DotsIndicator)object).highLightColor) {
            return false;
        }
        if(this.inactiveColor != ((DotsIndicator)object).inactiveColor) {
            return false;
        }
        if(this.marginBottom != ((DotsIndicator)object).marginBottom) {
            return false;
        }
        return this.bottomItemOffset == ((DotsIndicator)object).bottomItemOffset;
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
        // Folds the fields in the order indicatorSpacing, indicatorRadius, highLightColor,
        // inactiveColor and marginBottom through GeneralUtils.hashCombineInt with 0x1F (31) each
        // time, then adds the hash of bottomItemOffset. Only the fields equals compares are used,
        // so equal objects always get equal hashes. Any new field must be added to both methods.
        return Integer.hashCode(this.bottomItemOffset) + GeneralUtils.hashCombineInt(this.marginBottom, GeneralUtils.hashCombineInt(this.inactiveColor, GeneralUtils.hashCombineInt(this.highLightColor, GeneralUtils.hashCombineInt(this.indicatorRadius, Integer.hashCode(this.indicatorSpacing) * 0x1F, 0x1F), 0x1F), 0x1F), 0x1F);
    }

    @Override
    public String toString() {
        // Produces text such as Dots(indicatorSpacing=8, indicatorRadius=4, ...), with the last
        // value and the closing parenthesis appended by GeneralUtils.appendIntAndString.
        return GeneralUtils.appendIntAndString(new StringBuilder("Dots(indicatorSpacing=").append(this.indicatorSpacing)
                .append(", indicatorRadius=").append(this.indicatorRadius).append(", highLightColor=").append(this.highLightColor)
                .append(", inactiveColor=").append(this.inactiveColor).append(", marginBottom=").append(this.marginBottom)
                .append(", bottomItemOffset="), this.bottomItemOffset, ")");
    }
}
