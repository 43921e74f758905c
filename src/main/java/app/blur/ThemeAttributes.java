package app.blur;

public abstract class ThemeAttributes {
    public static final int[] attributeIds;

    static {
        attributeIds = new int[]{2130968721, 2130969002, 2130969083, 2130969704};
    }
}
