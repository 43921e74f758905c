package indicator;

/** The look of a pager's indicator: dots (DotsIndicator) or a line (LineIndicator). */
public abstract class IndicatorStyle {
}
