/*
 * Single shared FarmerInfoUiModel instance with no fields, created when the class initializes.
 */
package app.none;

public final class NoneValue extends FarmerInfoUiModel {
    public static final NoneValue INSTANCE;

    static {
        INSTANCE = new NoneValue();
    }
}
