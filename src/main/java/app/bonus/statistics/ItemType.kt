package app.bonus.statistics

import android.os.Parcelable

/** What the bonus statistics screen shows: the history, an empty history or an error. */
sealed class ItemType : Parcelable
