package app.graphics;

import app.util4.GeneralUtils;

public final class RoundedRectangle {
    public final int paddingBottom;
    public final int paddingEnd;
    public final int paddingStart;
    public final int paddingTop;

    public RoundedRectangle() {
        this.paddingTop = 0;
        this.paddingBottom = 0;
        this.paddingStart = 0;
        this.paddingEnd = 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoundedRectangle)) {
            return false;
        }
        RoundedRectangle roundedrectangle = (RoundedRectangle) other;
        int i = roundedrectangle.paddingTop;
        int i2 = this.paddingTop;
        if (i2 != i || this.paddingBottom != roundedrectangle.paddingBottom) {
            return false;
        }
        return this.paddingStart == roundedrectangle.paddingStart && this.paddingEnd == roundedrectangle.paddingEnd;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.paddingEnd) + GeneralUtils.hashCombineInt(this.paddingStart, GeneralUtils.hashCombineInt(this.paddingBottom, Integer.hashCode(this.paddingTop) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RoundedRectangle(paddingTop=");
        sb.append(this.paddingTop);
        sb.append(", paddingBottom=");
        sb.append(this.paddingBottom);
        sb.append(", paddingStart=");
        sb.append(this.paddingStart);
        sb.append(", paddingEnd=");
        return GeneralUtils.appendIntAndString(sb, this.paddingEnd, ")");
    }
}
