package app.search3

import android.os.Parcelable

/** The search assistant's screen state: its content ([SearchContentState]) or nothing to show ([SearchEmptyState]). */
abstract class SearchViewState : Parcelable
