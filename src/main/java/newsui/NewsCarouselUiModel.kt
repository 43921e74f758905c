package newsui

import android.os.Parcel
import android.os.Parcelable
import app.promo.banner.ParcelCreator
import app.ui.model.HeaderViewUiModel

data class NewsCarouselUiModel(
    val header: String,
    val textBelowHeader: String?,
    val headerViewUiModel: HeaderViewUiModel,
    val backgroundColor: Int,
    val backgroundImage: String?,
    val news: List<NewsCarouselItemUiModel?>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order here is the parcel layout; the creator must read the fields back in exactly this
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(header)
        out.writeString(textBelowHeader)
        out.writeParcelable(headerViewUiModel, flags)
        out.writeInt(backgroundColor)
        out.writeString(backgroundImage)
        // The count comes first so a reader knows how many entries follow; null items are still
        // written.
        out.writeInt(news.size)
        for (item in news) {
            out.writeParcelable(item, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<NewsCarouselUiModel> =
            ParcelCreator(22) as Parcelable.Creator<NewsCarouselUiModel>
    }
}
