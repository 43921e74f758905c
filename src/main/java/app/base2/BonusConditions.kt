/*
 * Carries the exchange conditions for both directions, miles to bonuses and bonuses to miles, plus
 * an info link, as a parcelable screen component whose description merges the two server texts
 * into one HTML block.
 */
package app.base2

import android.os.Parcel
import android.os.Parcelable
import androidx.core.text.HtmlCompat
import app.bonuses.ParcelFactory
import bonus.account.ExchangeData

internal data class BonusConditions(
    val milesToBonusesConditions: ExchangeData,
    val bonusesToMilesConditions: ExchangeData,
    val infoUrl: String
) : BaseComponent() {

    /** Both directions' conditions as the server words them (HTML), miles to bonuses first. */
    override fun getDescription(): CharSequence = HtmlCompat.fromHtml(
        listOfNotNull(milesToBonusesConditions.description, bonusesToMilesConditions.description).joinToString("<br><br>"),
        HtmlCompat.FROM_HTML_MODE_LEGACY,
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusConditions> = ParcelFactory(20)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Data(milesToBonusesConditions=$milesToBonusesConditions, " +
            "bonusesToMilesConditions=$bonusesToMilesConditions, infoUrl=$infoUrl)"

    /**
     * Fields are written in constructor order: the two serializables, then the link string.
     * Whatever CREATOR reads back must take them in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(milesToBonusesConditions)
        parcel.writeSerializable(bonusesToMilesConditions)
        parcel.writeString(infoUrl)
    }
}
