package app.feed.ui

import app.diff.DiffItem

/** A quest row of the loyalty feed's quest list (the merged adapter's QUEST kind). */
sealed interface QuestUiModel : DiffItem, android.os.Parcelable
