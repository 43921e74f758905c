/*
 * Holds one location search result: a title, a description, an optional distance and an optional
 * payload. Equality and hashing cover all four fields, the diff key is the title alone, and
 * parceling writes the fields in declaration order.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable

import app.diff.DiffItem

import app.notification.state.NotificationStateCreator

class SearchLocationUiModel(
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val distance: String?,
    @JvmField val payload: Any?
) : Parcelable, DiffItem {

    override fun describeContents(): Int = 0

    /**
     * areContentsTheSame reuses this equality, so two items with the same title but different
     * payloads share a diffKey yet still count as changed.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is SearchLocationUiModel -> false
        title != other.title -> false
        description != other.description -> false
        distance != other.distance -> false
        payload != other.payload -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (payload?.hashCode() ?: 0)
        return result
    }

    override fun getChangePayload(other: DiffItem): Any = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun toString(): String =
        "SearchLocationUiModel(title=$title, description=$description, distance=$distance, payload=$payload)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(distance)
        // Because payload is typed Any?, writeValue is used for it, and a reader must take the
        // four values back in exactly this order.
        dest.writeValue(payload)
    }

    override val diffKey: Any get() = title

    companion object {
        @JvmField
        val CREATOR = NotificationStateCreator(4)
    }
}
