/*
 * Holds one checkout alert, keyed by its ActionType code, with a title, optional icon and action
 * text resources and a validity flag, and writes it to and reads it from a Parcel. Its diffKey is
 * the code, so two alerts with the same code are the same diffed item. equals then decides whether
 * that item's contents changed.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class CheckoutAlertUiModel(
    @JvmField
    val code: ActionType,
    @JvmField
    val title: String,
    @JvmField
    val titleIconResId: Int?,
    @JvmField
    val actionTextResId: Int?,
    @JvmField
    val isValid: Boolean
) : UiModelBase(), Parcelable {

    override val diffKey: Any
        get() = code

    override fun describeContents(): Int {
        return 0
    }

    override
    fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CheckoutAlertUiModel) {
            return false
        }
        val otherItem: CheckoutAlertUiModel = other
        // code is an enum, so the identity check !== agrees with equality for it.
        return if (this.code !== otherItem.code) {
            false
        } else if (this.title != otherItem.title) {
            false
        } else if (this.titleIconResId != otherItem.titleIconResId) {
            false
        } else if (this.actionTextResId != otherItem.actionTextResId) {
            false
        } else {
            this.isValid == otherItem.isValid
        }
    }

    override fun hashCode(): Int {
        return (((code.hashCode() * 31 + title.hashCode()) * 31 +
                (titleIconResId?.hashCode() ?: 0)) * 31 +
                (actionTextResId?.hashCode() ?: 0)) * 31 +
                (if (isValid) 1 else 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("CheckoutAlertUiModel(code=" + this.code + ", title=" + this.title + ", titleIconResId=" + this.titleIconResId + ", actionTextResId=" + this.actionTextResId + ", isValid=" + this.isValid).append(")")
        return builder.toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum goes by name; reading needs that name to match an ActionType constant, or
        // valueOf throws IllegalArgumentException.
        out.writeString(code.name)
        out.writeString(this.title)
        // Each nullable resource id is preceded by a flag int, 0 for null and 1 for present, which
        // CREATOR reads before deciding whether to read the id.
        if (this.titleIconResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.titleIconResId)
        }
        if (this.actionTextResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.actionTextResId)
        }
        out.writeInt(if (this.isValid) 1 else 0)
    }

    companion object {
        /**
         * Reads in write order; each if reads the flag in its condition before its branch runs, so
         * the ints 1 and 42 yield 42 while a lone 0 yields null.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutAlertUiModel> = ParcelableCreator.create { source ->
            CheckoutAlertUiModel(
                ActionType.valueOf(source.readString()!!),
                source.readString()!!,
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readInt() != 0,
            )
        }
    }
}
