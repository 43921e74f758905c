/*
 * Carries a stamps widget's id and ContentModel through a Parcel. writeToParcel writes the id,
 * then the model. CREATOR reads them back in that same order, so both sides must change together.
 * stringValue reports the id.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import stamps.ContentModel

data class StampsWidgetUiModel(
    val id: String,
    val widgetUiModel: ContentModel
) : BaseValueObject() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StampsWidgetUiModel> {
            // Both reads use !!, so a parcel holding a null id or a null model throws instead of
            // producing a value. This class's loader is used to resolve the nested model's class.
            override fun createFromParcel(parcel: Parcel): StampsWidgetUiModel = run {
                StampsWidgetUiModel(
                                id = parcel.readString()!!,
                                widgetUiModel = parcel.readParcelable(
                                    StampsWidgetUiModel::class.java.classLoader
                                )!!
                            )
            } as StampsWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<StampsWidgetUiModel>(size)
        }
    }

    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(widgetUiModel, flags)
    }
}
