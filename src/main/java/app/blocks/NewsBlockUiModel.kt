/*
 * Wraps a news carousel as a feed block keyed by its id, parcelled as the id followed by the
 * carousel.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable
import newsui.NewsCarouselUiModel

data class NewsBlockUiModel(
    val id: String,
    val newsCarouselUiModel: NewsCarouselUiModel
) : Block() {

    override val diffKey: Any = id

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match createFromParcel, which reads the id first and then the
        // carousel.
        out.writeString(id)
        out.writeParcelable(newsCarouselUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsBlockUiModel> = object : Parcelable.Creator<NewsBlockUiModel> {
            override fun createFromParcel(parcel: Parcel): NewsBlockUiModel {
                // Both reads assert non-null, so a parcel missing either value throws instead of
                // building a block.
                return NewsBlockUiModel(
                    parcel.readString()!!,
                    parcel.readParcelable<NewsCarouselUiModel>(NewsCarouselUiModel::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<NewsBlockUiModel?> = arrayOfNulls(size)
        }
    }
}
