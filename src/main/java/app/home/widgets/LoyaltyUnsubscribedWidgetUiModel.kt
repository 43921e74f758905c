/*
 * Wraps a loyalty model with an id and moves both through a Parcel, with equals and hashCode
 * comparing the two fields. Unlike the other widgets in this package, it writes the nested model
 * first and the id second. CREATOR reads them in that same order.
 */
package app.home.widgets

import android.os.Parcel
import app.common.value.BaseValueObject
import app.loyalty.model.LoyaltyUiModel
import android.os.Parcelable
import feedui.LinkUiModel

class LoyaltyUnsubscribedWidgetUiModel(
        val uiModel: LoyaltyUiModel,
        val id: String
) : BaseValueObject() {

    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    /**
     * Swapping these two writes without also swapping the reads in createFromParcel would misread
     * the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uiModel, flags)
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoyaltyUnsubscribedWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): LoyaltyUnsubscribedWidgetUiModel = run {
                LoyaltyUnsubscribedWidgetUiModel(
                                uiModel = parcel.readParcelable(
                                    LoyaltyUnsubscribedWidgetUiModel::class.java.classLoader
                                )!!,
                                id = parcel.readString()!!
                            )
            } as LoyaltyUnsubscribedWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<LoyaltyUnsubscribedWidgetUiModel>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoyaltyUnsubscribedWidgetUiModel) return false

        if (uiModel != other.uiModel) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Combines the fields as 31 * uiModel.hashCode() + id.hashCode(). These are the same fields
     * equals checks, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = uiModel.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoyaltyUnsubscribedWidgetUiModel(uiModel=$uiModel, id=$id)"
    }
}
