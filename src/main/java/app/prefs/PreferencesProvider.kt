package app.prefs

/** The same store as prefs.SharedPreferencesHolder. */
typealias PreferencesProvider = prefs.SharedPreferencesHolder
