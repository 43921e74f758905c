/*
 * Pairs an id with a search card model and moves them through a Parcel, writing the id first and
 * then the card via writeParcelable. CREATOR reads them back in that order into locals before
 * building the widget. equals and hashCode cover both fields.
 */
package app.home.widgets

import android.os.Parcel
import app.common.value.BaseValueObject
import app.search5.SearchCardUiModel
import android.os.Parcelable

class SearchWidgetUiModel(
    val id: String,
    val cardUiModel: SearchCardUiModel
) : BaseValueObject() {

    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(cardUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): SearchWidgetUiModel = run {
                // Both reads use !!, so a parcel holding a null id or card throws
                // NullPointerException instead of building a partial widget.
                val id = parcel.readString()!!
                val cardUiModel = parcel.readParcelable<SearchCardUiModel>(
                    SearchWidgetUiModel::class.java.classLoader
                )!!
                SearchWidgetUiModel(
                    id = id,
                    cardUiModel = cardUiModel
                )
            } as SearchWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<SearchWidgetUiModel>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchWidgetUiModel) return false

        if (id != other.id) return false
        if (cardUiModel != other.cardUiModel) return false

        return true
    }

    /**
     * The result is 31 * id.hashCode() + cardUiModel.hashCode(), consistent with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + cardUiModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchWidgetUiModel(id=$id, cardUiModel=$cardUiModel)"
    }
}
