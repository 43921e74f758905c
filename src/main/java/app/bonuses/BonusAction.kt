package app.bonuses

import android.os.Parcelable

/** An option row of a bonus card's settings (support call, link, sheet): its title, icon and colours. */
abstract class BonusAction : BaseValueItem(), BonusListItem, Parcelable {
    abstract val titleRes: Int
    abstract val iconRes: Int
    abstract val tintRes: Int
    abstract val textColorRes: Int
}
