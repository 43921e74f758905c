/*
 * Carousel data for a news block, parceled by hand. writeToParcel emits the header texts, the
 * header view model, the background values and then a count-prefixed list of news cards. CREATOR
 * reads them back in exactly that sequence, so both sides must stay in step. List items may be
 * null.
 */
package newsui

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.HeaderViewUiModel
import app.util.CodecUtils
import newscard.NewsCardUiModel as NewsCarouselItemUiModel

data class NewsCarouselUiModel(
    val header: String,
    val textBelowHeader: String?,
    val headerViewUiModel: HeaderViewUiModel,
    val backgroundColor: Int,
    val backgroundImage: String?,
    val news: List<NewsCarouselItemUiModel?>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(header)
        out.writeString(textBelowHeader)
        // writeParcelable stores the class name along with the data, and the reader resolves it
        // with this class's class loader.
        out.writeParcelable(headerViewUiModel, flags)
        out.writeInt(backgroundColor)
        out.writeString(backgroundImage)
        // The size goes first so the reader knows how many items follow; three cards write 3 and
        // then three parcelables.
        out.writeInt(news.size)
        for (item in news) {
            out.writeParcelable(item, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsCarouselUiModel> {
            override fun createFromParcel(parcel: Parcel): NewsCarouselUiModel = run {
                NewsCarouselUiModel(
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readParcelable<HeaderViewUiModel>(NewsCarouselUiModel::class.java.classLoader)!!,
                                parcel.readInt(),
                                parcel.readString(),
                                parcel.readInt().let { size ->
                                    ArrayList<NewsCarouselItemUiModel?>(size).apply {
                                        var i = 0
                                        // i is replaced by whatever readParcelableClassInto
                                        // returns, with this list as the target and i and 1 as
                                        // arguments, until it reaches the stored size; a size of 0
                                        // reads nothing.
                                        while (i != size) i = CodecUtils.readParcelableClassInto(NewsCarouselUiModel::class.java, parcel, this, i, 1)
                                    }
                                }
                            )
            } as NewsCarouselUiModel

            override fun newArray(size: Int) = arrayOfNulls<NewsCarouselUiModel>(size)
        }
    }
}
