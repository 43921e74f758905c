package app.searchhistory

import prefs.SharedPreferencesHolder

/** Where the search history is kept: the preferences that SearchHistoryPreferences reads and writes. */
interface SearchHistoryStore : SharedPreferencesHolder
