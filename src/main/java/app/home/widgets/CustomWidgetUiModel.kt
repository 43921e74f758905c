/*
 * Pairs a string id with a roulette widget model so that the pair can be written to a Parcel and
 * rebuilt from it. writeToParcel writes the id and then the nested model, CREATOR reads them back
 * in that same order, and stringValue exposes the id.
 */
package app.home.widgets

import android.os.Parcel
import app.common.value.BaseValueObject
import mainfeed.roulette.MainFeedRouletteWidgetUiModel
import android.os.Parcelable

class CustomWidgetUiModel(
        val id: String,
        val uiModel: MainFeedRouletteWidgetUiModel
) : BaseValueObject() {
    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    /**
     * A Parcel stores no field names, so the order of these writes must match the reads in
     * createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(uiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): CustomWidgetUiModel = run {
                // The !! throws NullPointerException if the id was written as null.
                val elementId = parcel.readString()!!
                val widgetUiModel = parcel.readParcelable<MainFeedRouletteWidgetUiModel>(
                    CustomWidgetUiModel::class.java.classLoader
                )!!
                CustomWidgetUiModel(
                    id = elementId,
                    uiModel = widgetUiModel
                )
            } as CustomWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<CustomWidgetUiModel>(size)
        }
    }
}
