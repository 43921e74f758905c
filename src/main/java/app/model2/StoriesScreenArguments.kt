/*
 * Carries a widget id and an optional story id through a Parcel, writing them in that order and
 * reading them back the same way.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class StoriesScreenArguments(
    val widgetId: String,
    val storyId: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(widgetId)
        // Parcel.writeString accepts null, so a missing storyId survives the round trip.
        out.writeString(storyId)
    }

    override fun toString() = "StoriesScreenArguments(widgetId=$widgetId, storyId=$storyId)"

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesScreenArguments> = object : Parcelable.Creator<StoriesScreenArguments> {
            override fun createFromParcel(parcel: Parcel): StoriesScreenArguments = run {
                StoriesScreenArguments(
                    widgetId = parcel.readString()!!,
                    storyId = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<StoriesScreenArguments?> = arrayOfNulls(size)
        }
    }

}
