/*
 * Carries a widget id, a story id and an optional story name through a Parcel as three strings in
 * constructor order, which CREATOR reads back in the same sequence.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class StorySlidesScreenArguments(
    val widgetId: String,
    val storyId: String,
    val storyName: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(widgetId)
        out.writeString(storyId)
        // storyName may be null; writeString records the null and readString returns it.
        out.writeString(storyName)
    }

    override fun toString() = "StorySlidesScreenArguments(" +
            "widgetId=$widgetId, " +
            "storyId=$storyId, " +
            "storyName=$storyName" +
            ")"

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<StorySlidesScreenArguments> = object : Parcelable.Creator<StorySlidesScreenArguments> {
            override fun createFromParcel(parcel: Parcel): StorySlidesScreenArguments = run {
                StorySlidesScreenArguments(
                    widgetId = parcel.readString()!!,
                    storyId = parcel.readString()!!,
                    storyName = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<StorySlidesScreenArguments?> = arrayOfNulls(size)
        }
    }

}
