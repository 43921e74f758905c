/*
 * Parcelable list item for a saved address that also works with a diffing list: diffKey ties
 * identity to id, while areContentsTheSame, equals and hashCode use all five fields. writeToParcel
 * and CREATOR must stay in step, because the reader consumes the three strings, the optional
 * isSelected and the payload in exactly the order they are written. The payload goes through
 * Parcel.writeValue, so it must be of a type that call can write.
 */
package app.address3

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

class SavedAddressUiModel public constructor(
    val id: String,
    val title: String,
    val description: String?,
    val isSelected: Boolean?,
    val payload: Any
) : Parcelable, DiffItem {
    /**
     * Two models with the same id count as the same row even when title or selection differ;
     * areContentsTheSame then detects whether that row changed.
     */
    override val diffKey: Any get() = id

    public override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the new item itself as the change payload, so the receiver gets the whole updated
     * model rather than a list of changed fields.
     */
    public override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    public override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }

    public override fun writeToParcel(out: Parcel, flags: Int) {
        val intOf: Int
        out.writeString(this.id)
        out.writeString(this.title)
        out.writeString(this.description)
        // A present flag is written before the value when isSelected is set.
        if (this.isSelected == null) {
            // A null value writes a single 0 and nothing else, so null costs one int while a set
            // value costs two: true is written as 1, 1 and false as 1, 0.
            intOf = 0
        } else {
            out.writeInt(1)
            intOf = if (this.isSelected) 1 else 0
        }
        out.writeInt(intOf)
        out.writeValue(this.payload)

        return
    }

    public override fun equals(other: Any?): Boolean {
        val that =
            if (this === other) return true else if (other is SavedAddressUiModel) other else return false
        if (this.id != that.id) {
            return false
        } else {
            if (this.title != that.title) {
                return false
            } else {
                if (this.description != that.description) {
                    return false
                } else {
                    if (this.isSelected != that.isSelected) {
                        return false
                    } else {
                        return if (this.payload != that.payload) false else true
                    }
                }
            }
        }
    }

    /**
     * Uses the same field order as equals and hashes nulls as 0, so equal models always give equal
     * hashes.
     */
    public override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = result * 31 + this.title.hashCode()
        result = result * 31 + (if (this.description == null) 0 else this.description.hashCode())
        result = result * 31 + (if (this.isSelected == null) 0 else this.isSelected.hashCode())
        result = result * 31 + this.payload.hashCode()
        return result
    }

    public override fun toString(): String {
        return "SavedAddressUiModel(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", " +
                "isSelected=" + this.isSelected + ", payload=" + this.payload + ")"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SavedAddressUiModel> = object : Parcelable.Creator<SavedAddressUiModel> {
            // Reads back what writeToParcel wrote: a leading 0 is a null isSelected.
            override fun createFromParcel(parcel: Parcel) = SavedAddressUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readValue(SavedAddressUiModel::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<SavedAddressUiModel>(size)
        }
    }
}
