package app.auth2;

import prefs.SharedPreferencesHolder;

public interface SettingsRepository extends SharedPreferencesHolder {
}
