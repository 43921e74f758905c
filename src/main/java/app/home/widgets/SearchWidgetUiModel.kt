package app.home.widgets

import android.os.Parcel
import app.common.value.BaseValueObject
import app.search5.SearchCardUiModel

class SearchWidgetUiModel(
    val id: String,
    val cardUiModel: SearchCardUiModel
) : BaseValueObject() {

    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    /**
     * id must be read first, then cardUiModel, whose class name is recorded with it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(cardUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = UiModelCreator<SearchWidgetUiModel>(11)
    }

    /**
     * Equal only when id and cardUiModel both match. hashCode mixes the same two fields with
     * multiplier 31.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchWidgetUiModel) return false

        if (id != other.id) return false
        if (cardUiModel != other.cardUiModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + cardUiModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchWidgetUiModel(id=$id, cardUiModel=$cardUiModel)"
    }
}
