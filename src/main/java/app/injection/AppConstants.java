/*
 * Holds DEFAULTS, a single PunchCostTagMapper created once when the class loads.
 */
package app.injection;

import mapping.PunchCostTagMapper;

public abstract class AppConstants {

    public static final PunchCostTagMapper DEFAULTS = new PunchCostTagMapper(8, 0);

    public AppConstants() {
    }
}
