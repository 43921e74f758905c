/*
 * List item with optional text and an optional URL that can be compared for diffing and written
 * into a Parcel. Both fields may be null, and each member handles null without failing.
 */
package bonuses

import android.os.Parcel
import android.os.Parcelable

import app.bonuses.ParcelFactory

internal class InfoItem(val text: String?, val partnerLkUrl: String?) : ParcelableItem() {
    /**
     * Items are keyed by their text; when text is null the key falls back to the class's simple
     * name, so all text-less items share one key.
     */
    override val diffKey: Any
        get() = text ?: InfoItem::class.java.simpleName

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InfoItem> = ParcelFactory(13)

        internal const val TAG = "Info"
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoItem) return false

        if (text != other.text) return false
        if (partnerLkUrl != other.partnerLkUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (partnerLkUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$TAG(" +
                "text=$text, partnerLkUrl=$partnerLkUrl" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(partnerLkUrl)
    }
}
