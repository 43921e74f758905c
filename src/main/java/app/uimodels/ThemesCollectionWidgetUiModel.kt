/*
 * Value object pairing a string id with a themes collection model; stringValue returns the id.
 * Parceling writes the id string followed by the nested model via writeParcelable.
 */
package app.uimodels

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.parcelable.ParcelableCreator
import pritadex.ThemesCollectionViewUiModel

/**
 * ui-модель виджета коллекции тем
 * @param id - идентификатор модели
 * @param themesCollectionViewUiModel - собственно данные темы
 */
data class ThemesCollectionWidgetUiModel(
    val id: String,
    val themesCollectionViewUiModel: ThemesCollectionViewUiModel
) : BaseValueObject() {
    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // writeParcelable stores the class name before the fields, which readParcelable in CREATOR
        // uses to find the class through the given loader.
        out.writeParcelable(themesCollectionViewUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemesCollectionWidgetUiModel> = ParcelableCreator.create { parcel ->
            val id = parcel.readString()!!
            // Both !! throw if the parcel held null in that position.
            ThemesCollectionWidgetUiModel(
                id = id,
                themesCollectionViewUiModel = parcel.readParcelable(
                    ThemesCollectionWidgetUiModel::class.java.classLoader
                )!!
            )
        }
    }
}
