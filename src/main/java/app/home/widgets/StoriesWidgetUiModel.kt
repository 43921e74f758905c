package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.story.ui.StoriesCarouselUiModel
import app.home.widget.OrderType
import app.text.readSpannedString
import app.uimodels.ChipUiModel

data class StoriesWidgetUiModel(
    val id: String,
    val storiesCarouselUiModel: StoriesCarouselUiModel
) : BaseValueObject() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoriesWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): StoriesWidgetUiModel = run {
                StoriesWidgetUiModel(
                                id = parcel.readString()!!,
                                uiModel = parcel.readParcelable(
                                    StoriesWidgetUiModel::class.java.classLoader
                                )!!
                            )

                            // header and text go through readSpannedString and are forced non-null. A null there
                            // throws a NullPointerException.
                            16 ->  SurveyUiModel(
                                imageUrl = parcel.readString()!!,
                                header = readSpannedString(parcel)!!,
                                text = readSpannedString(parcel)!!,
                                pageTitle = parcel.readString()!!,
                                buttonTakeSurvey = parcel.readParcelable(
                                    SurveyUiModel::class.java.classLoader
                                )!!,
                                buttonCancelSurvey = parcel.readParcelable(
                                    SurveyUiModel::class.java.classLoader
                                )!!,
                                orderId = parcel.readString()!!,
                                orderType = OrderType.valueOf(parcel.readString()!!)
                            )

                            // A nullable colour is stored as a flag int and then the value only if the flag is
                            // nonzero. Null takes one int and a colour takes two. Kotlin evaluates the arguments
                            // in source order, so each flag is read before its value.
                            17 -> ChipUiModel(
                                name = parcel.readString()!!,
                                textColor = parcel.readInt(),
                                backgroundColor = if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    parcel.readInt()
                                },
                                activeName = parcel.readString()!!,
                                activeTextColor = parcel.readInt(),
                                activeBackgroundColor = if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    parcel.readInt()
                                },
                                isActive = parcel.readInt() != 0
                            )
            } as StoriesWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<StoriesWidgetUiModel>(size)
        }
    }

    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    /**
     * Writes id, then the carousel model with the same flags; a reader of this parcel must consume
     * both in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(storiesCarouselUiModel, flags)
    }
}
