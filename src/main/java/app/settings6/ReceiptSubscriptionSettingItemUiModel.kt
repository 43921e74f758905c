/*
 * Carries every value the receipt-subscription row needs: copy text, email status, several switch
 * and retry flags, an optional error code and the user email. As a data class it gets equality and
 * hash from all constructor fields. Its id is the class object, however, so any two instances
 * count as the same list item. writeToParcel and CREATOR form one fixed field sequence, and
 * reading depends on matching it exactly.
 */
package app.settings6

import android.os.Parcel
import android.os.Parcelable
import receipt.model.ReceiptCopywrite
import app.user.model.UserEmail

internal data class ReceiptSubscriptionSettingItemUiModel(
    val receiptCopywrite: ReceiptCopywrite,
    val title: String,

    val emailStatusMessage: String,
    val emailEditIsVisible: Boolean,
    val emailConfirmed: Boolean,

    val switchEnabled: Boolean,

    val retryVisible: Boolean,

    val isChecked: Boolean,

    val emailError: Int?,

    val userEmail: UserEmail?,

    override val isLoading: Boolean
) : BaseSettingItemUiModel(), Parcelable {

    /**
     * A constant id makes this row's identity independent of its contents.
     */
    override val id: Any
        get() = ReceiptSubscriptionSettingItemUiModel::class.java

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            // These two values go through Java serialization rather than as parcelables. userEmail
            // may be null.
            writeSerializable(receiptCopywrite)
            writeString(title)
            writeString(emailStatusMessage)
            writeInt(if (emailEditIsVisible) 1 else 0)
            writeInt(if (emailConfirmed) 1 else 0)
            writeInt(if (switchEnabled) 1 else 0)
            writeInt(if (retryVisible) 1 else 0)
            writeInt(if (isChecked) 1 else 0)
            // A null emailError writes a single 0. A value writes 1 and then the value, so 5
            // becomes 1, 5, because the inner writeInt(1) runs before the outer write.
            writeInt(emailError?.let {  writeInt(1); it } ?: 0)
            writeSerializable(userEmail)
            writeInt(if (isLoading) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReceiptSubscriptionSettingItemUiModel> =
            object : Parcelable.Creator<ReceiptSubscriptionSettingItemUiModel> {
                // Read in the order writeToParcel wrote (moved here from the merged app.carousel2.ParcelCreator, kind 14).
                override fun createFromParcel(parcel: Parcel): ReceiptSubscriptionSettingItemUiModel {
                    // The cast throws ClassCastException if the stream holds some other type at
                    // this position.
                    val copywrite = parcel.readSerializable() as ReceiptCopywrite
                    val title = parcel.readString()!!
                    val emailStatus = parcel.readString()!!
                    // The local names do not follow the fields. Each read value goes to the
                    // constructor parameter at the same position, so these five booleans fill
                    // emailEditIsVisible, emailConfirmed, switchEnabled, retryVisible and
                    // isChecked in that order.
                    val subscribed = (parcel.readInt() != 0)
                    val enabled = (parcel.readInt() != 0)
                    val isSwitchChecked = (parcel.readInt() != 0)
                    val isLoading = (parcel.readInt() != 0)
                    val showEmailStatus = (parcel.readInt() != 0)
                    // Mirrors the emailError encoding: a 0 flag means null, and any other flag
                    // means the next int is the value.
                    val emailStatusDrawable = if (parcel.readInt() == 0) null else parcel.readInt()
                    val settingValue = parcel.readSerializable() as UserEmail?
                    val isEmailVerified = (parcel.readInt() != 0)
                    // The arguments are positional. The last one fills isLoading, which
                    // writeToParcel wrote last, so any reordering must touch the writer, the reads
                    // and this list together.
                    return ReceiptSubscriptionSettingItemUiModel(copywrite,
                        title,
                        emailStatus,
                        subscribed,
                        enabled,
                        isSwitchChecked,
                        isLoading,
                        showEmailStatus,
                        emailStatusDrawable,
                        settingValue,
                        isEmailVerified)
                }

                override fun newArray(size: Int): Array<ReceiptSubscriptionSettingItemUiModel?> = arrayOfNulls(size)
            }
    }
}
