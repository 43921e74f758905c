/*
 * Mutable builder whose public fields are set directly and copied positionally into CartClearData
 * by build. Unset Integer and String fields pass through as null, visible defaults to false, and
 * the theme is always DARK because its field is final.
 */
package app.style;

public final class StyleBuilder {
    public String label;
    public Integer primaryColor;
    public Integer secondaryColor;
    public Integer textColor;
    public Integer backgroundColor;
    public Integer accentColor;
    public Integer borderColor;
    public boolean visible;
    public String iconUrl;
    public Integer paddingStart;
    public Integer paddingEnd;
    public Integer cornerRadius;
    public final SnackbarColorTheme theme = SnackbarColorTheme.DARK;

    public final CartClearData build() {
        return new CartClearData(this.label,
                this.primaryColor, this.secondaryColor,
                this.textColor, this.backgroundColor,
                this.accentColor, this.borderColor,
                this.visible, this.iconUrl,
                this.paddingStart, this.paddingEnd,
                this.cornerRadius, this.theme);
    }
}
