/*
 * Thirteen distinct constants, FIRST to THIRTEENTH, of an AppUtils subtype with no fields of its
 * own.
 */
package app.payment3;

import app.util3.AppUtils;

public final class BnplRequestKind extends AppUtils {
    /**
     * Each constant is a separate instance, created during class initialisation in declaration
     * order; this class adds no equals, so how the constants compare depends on AppUtils.
     */
    public static final BnplRequestKind FIRST = new BnplRequestKind();
    public static final BnplRequestKind SECOND = new BnplRequestKind();
    public static final BnplRequestKind THIRD = new BnplRequestKind();
    public static final BnplRequestKind FOURTH = new BnplRequestKind();
    public static final BnplRequestKind FIFTH = new BnplRequestKind();
    public static final BnplRequestKind SIXTH = new BnplRequestKind();
    public static final BnplRequestKind SEVENTH = new BnplRequestKind();
    public static final BnplRequestKind EIGHTH = new BnplRequestKind();
    public static final BnplRequestKind NINTH = new BnplRequestKind();
    public static final BnplRequestKind TENTH = new BnplRequestKind();
    public static final BnplRequestKind ELEVENTH = new BnplRequestKind();
    public static final BnplRequestKind TWELFTH = new BnplRequestKind();
    public static final BnplRequestKind THIRTEENTH = new BnplRequestKind();
}
