package app.blocks

import android.os.Parcel
import android.os.Parcelable
import app.feed.ui.BaseItem

data class SingleUiModel(
    val id: String,
    val widgetUiModel: BaseItem
) : ItemsWrapper() {

    override val key: Any = id

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, then the wrapped item; writeParcelable records its class so any BaseItem subclass
     * can be restored.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(widgetUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleUiModel> = WidgetParcelCreator(5)
    }
}
