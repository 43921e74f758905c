/*
 * Carries a stories widget's id and StoriesCarouselUiModel through a Parcel. writeToParcel writes
 * the id, then the carousel. CREATOR reads them back in that order, so the two must stay matched.
 * stringValue reports the id.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.story.ui.StoriesCarouselUiModel

data class StoriesWidgetUiModel(
    val id: String,
    val storiesCarouselUiModel: StoriesCarouselUiModel
) : BaseValueObject() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoriesWidgetUiModel> {
            // A null id or null carousel read from the parcel throws through !!. The nested
            // carousel is resolved with this class's loader.
            override fun createFromParcel(parcel: Parcel): StoriesWidgetUiModel = run {
                StoriesWidgetUiModel(
                                id = parcel.readString()!!,
                                storiesCarouselUiModel = parcel.readParcelable(
                                    StoriesWidgetUiModel::class.java.classLoader
                                )!!
                            )
            } as StoriesWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<StoriesWidgetUiModel>(size)
        }
    }

    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(storiesCarouselUiModel, flags)
    }
}
