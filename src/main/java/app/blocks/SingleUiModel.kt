/*
 * Wraps one quest widget item as a feed entry keyed by its own id, with a default click event and
 * a Parcel round trip of id then item.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable
import app.feed.ui.BaseItem
import app.loyalty9.OnQuestWidgetClick

data class SingleUiModel(
    val id: String,
    val widgetUiModel: BaseItem
) : ItemsWrapper() {

    override val diffKey: Any = id

    /** A tap on the widget opens its quest. */
    val defaultEvent get() = OnQuestWidgetClick(widgetUiModel.id)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(widgetUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleUiModel> = object : Parcelable.Creator<SingleUiModel> {
            override fun createFromParcel(parcel: Parcel): SingleUiModel {
                // Both values must be present; the non-null assertions throw on a missing id or
                // item.
                return SingleUiModel(
                    parcel.readString()!!,
                    parcel.readParcelable<BaseItem>(BaseItem::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<SingleUiModel?> = arrayOfNulls(size)
        }
    }
}
