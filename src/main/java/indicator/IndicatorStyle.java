package indicator;

/** The look of a pager's indicator: dots (DotsIndicator) or a line (LineIndicator). */
public abstract class IndicatorStyle {
    public abstract int getBottomItemOffset();

    public abstract int getHighLightColor();

    public abstract int getInactiveColor();

    public abstract int getIndicatorRadius();

    public abstract int getMarginBottom();
}
