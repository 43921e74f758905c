package app.preferences2

/** The same store as prefs.SharedPreferencesHolder. */
typealias PreferencesProvider = prefs.SharedPreferencesHolder
