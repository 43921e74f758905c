/*
 * Theme effect holding an int color. equals compares only that int and hashCode follows it, so
 * equal effects can serve as map or set keys.
 */
package app.settings7;


public final class SetThemeColor extends ThemeAction {
    public final int themeColor;

    public SetThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetThemeColor)) {
            return false;
        }
        return this.themeColor == ((SetThemeColor) obj).themeColor;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so themeColor 5 hashes to 5.
        return Integer.hashCode(this.themeColor);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SetThemeColor(themeColor=");
        return sb.append(this.themeColor).append(")").toString();
    }
}
