package app.res;

public abstract class StyleableAttributes {
    public static final int[] noAttrs1 = {};
    public static final int[] attrsGroupB = {16842931};
    public static final int[] attrsGroupC = {16843071};
    public static final int[] attrsGroupD = {2130968671, 2130968678, 2130968885, 2130969259, 2130970036, 2130970201};
    public static final int[] noAttrs2 = {};
    public static final int[] attrsGroupF = {16843033, 2130969988, 2130970183, 2130970184};
    public static final int[] attrsGroupG = {16843074, 2130970176, 2130970177, 2130970178};
    public static final int[] attrsGroupH = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] noAttrs3 = {};
    public static final int[] noAttrs4 = {};
    public static final int[] attrsGroupK = {2130968635};
    public static final int[] attrsGroupL = {16843016, 2130968818, 2130968819, 2130968820};
    public static final int[] attrsGroupM = {16843015, 2130968754, 2130968772, 2130968773};
    public static final int[] noAttrs5 = {};
    public static final int[] attrsGroupO = {16843436, 16843437};
    public static final int[] attrsGroupP = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] noAttrs6 = {};
    public static final int[] noAttrs7 = {};
    public static final int[] attrsGroupS = {16843126, 16843465, 2130969702};
    public static final int[] attrsGroupT = {2130969708, 2130969715};
    public static final int[] noAttrs8 = {};
    public static final int[] attrsGroupV = {16842930, 16843126, 16843131, 16843362, 2130969752};
    public static final int[] noAttrs9 = {};
    public static final int[] noAttrs10 = {};
    public static final int[] noAttrs11 = {};
    public static final int[] attrsGroupZ = {16842752, 16842970, 2130969710, 2130969713, 2130970159};
    public static final int[] attrsGroupAA = {16842964, 2130968680, 2130968681};
    public static final int[] attrsGroupAB = {16842960, 16842994, 16842995};
}
