package app.bonuses

import android.os.Parcelable

/** A destructive option row of a bonus card's settings (remove the card, leave the family). */
abstract class DestructiveOptionItem : BaseValueItem(), BonusListItem, Parcelable {
    abstract val titleRes: Int
    abstract val iconRes: Int
    abstract val iconColorRes: Int
    abstract val textColorRes: Int
}
