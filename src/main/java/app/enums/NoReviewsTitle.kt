/*
 * Represents a title item with no fields. All instances are equal and share one constant hash
 * code. Each one parcels as a single placeholder int, which the reader consumes before returning
 * the shared instance.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

class NoReviewsTitle : BaseUiModel() {

    override val diffKey: Any
        get() = this::class.java.name

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        return this === other || other is NoReviewsTitle
    }

    override fun hashCode(): Int = 691571203

    override fun toString(): String = "NoReviewsTitle"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val instance = NoReviewsTitle()

        @JvmField
        val CREATOR: Parcelable.Creator<NoReviewsTitle> = object : Parcelable.Creator<NoReviewsTitle> {
            override fun createFromParcel(source: Parcel): NoReviewsTitle {
    // Consumes the placeholder so the parcel position stays in step with what writeToParcel wrote.
    source.readInt()
    return NoReviewsTitle.instance
            }

            override fun newArray(size: Int): Array<NoReviewsTitle?> = arrayOfNulls(size)
        }
    }
}
