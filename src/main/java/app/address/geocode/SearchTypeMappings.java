/*
 * Builds, once at class load, a table that turns a geocoder address precision into a small case
 * number for switch statements over that enum.
 */
package app.address.geocode;

import app.geocoding.GeocoderResponse;

public abstract class SearchTypeMappings {

    // maps enum ordinals to switch case indices
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The table is sized by the enum's constant count at runtime and indexed by ordinal; any
        // slot not set below stays 0, which matches no case.
        int[] mapping = new int[GeocoderResponse.Address.Precision.values().length];
        // Each lookup has its own try, so a constant missing at runtime raises NoSuchFieldError,
        // leaves its slot at 0 and does not stop the others; for example, EXACT maps to 1 and
        // OTHER to 6.
        try {
            mapping[GeocoderResponse.Address.Precision.EXACT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GeocoderResponse.Address.Precision.NUMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GeocoderResponse.Address.Precision.NEAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GeocoderResponse.Address.Precision.RANGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GeocoderResponse.Address.Precision.STREET.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[GeocoderResponse.Address.Precision.OTHER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
