/*
 * Holds an alert item for the promo details list: optional spanned text plus icon and tint
 * resource ids. The one-argument constructor fills in the info icon and the error tint. Its diff
 * key and screen type are both the constant ALERT, so any two alerts share one key.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.diff.DiffItem
import app.proto.rewards.CaretGravity
import ru.av.vkusomania.R

data class PromoDetailsAlertUiModel(
    val text: SpannedString?,
    val iconResId: Int,
    val iconTintColorResId: Int
) : DiffItem, ScreenProvider, Parcelable {

    constructor(alertText: SpannedString) : this(
        alertText,
        iconResId = R.drawable.ic_24_info,
        iconTintColorResId = R.color.alert_error
    )

    override val diffKey: Any get() {
        return PromoDetailsItemType.ALERT
    }

    override fun provideScreen(): PromoDetailsItemType {
        return PromoDetailsItemType.ALERT
    }

    companion object CREATOR : Parcelable.Creator<PromoDetailsAlertUiModel> {
        override fun createFromParcel(parcel: Parcel): PromoDetailsAlertUiModel {
            // text is read without !!, so a null text written by writeToParcel comes back as null.
            return PromoDetailsAlertUiModel(
                CaretGravity.readSpannedString(parcel),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PromoDetailsAlertUiModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        CaretGravity.writeSpannedString(text, parcel, flags)
        parcel.writeInt(iconResId)
        parcel.writeInt(iconTintColorResId)
    }

}
