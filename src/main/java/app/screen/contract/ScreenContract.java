/*
 * Screen contract that only inherits the shared-preferences holder's members.
 */
package app.screen.contract;

import prefs.SharedPreferencesHolder;

public interface ScreenContract extends SharedPreferencesHolder {
}
