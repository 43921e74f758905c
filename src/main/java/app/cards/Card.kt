package app.cards

import android.os.Parcelable

/** A loyalty card as the card screens show it. */
abstract class Card : Parcelable {
    abstract val description: String
    abstract val title: String
    abstract val logoRes: Int
}
