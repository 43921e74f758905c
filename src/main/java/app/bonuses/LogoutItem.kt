/*
 * Singleton destructive option row using the error colour for its text and icon. Like the spacers,
 * it parcels one placeholder int and is restored to the same object.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable
import ru.av.vkusomania.R

object LogoutItem : DestructiveOptionItem() {
    override val textColorRes = R.color.alert_error
    override val iconRes = R.drawable.ic_24_logout
    override val iconColorRes = R.color.alert_error
    override val titleRes = R.string.settings_screen_main_option_exit_from_family_title_text
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * The class simple name is a fixed key, because only one instance exists.
     */
    override val diffKey: Any get() = LogoutItem::class.simpleName.orEmpty()

    @JvmField
    val CREATOR = object : Parcelable.Creator<LogoutItem> {
            override fun createFromParcel(parcel: Parcel): LogoutItem = run {
                // The placeholder is read and dropped so the parcel position stays aligned.
                parcel.readInt()
                LogoutItem
            } as LogoutItem

            override fun newArray(size: Int) = arrayOfNulls<LogoutItem>(size)
        }
}
