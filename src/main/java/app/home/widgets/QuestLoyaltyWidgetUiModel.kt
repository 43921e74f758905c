/*
 * Pairs an id with a BaseItem, with value equality over both fields and Parcel support. The id is
 * written first and the nested item second, through writeParcelable. CREATOR reads them back in
 * that order, asking for a BaseItem with this class's class loader.
 */
package app.home.widgets

import android.os.Parcel
import app.common.value.BaseValueObject
import app.feed.ui.BaseItem
import android.os.Parcelable

class QuestLoyaltyWidgetUiModel(
        val id: String,
        val widgetUiModel: BaseItem
) : BaseValueObject() {
    override fun stringValue(): String {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestLoyaltyWidgetUiModel) return false

        if (id != other.id) return false
        if (widgetUiModel != other.widgetUiModel) return false

        return true
    }

    /**
     * Uses the same fields as equals, combined as 31 * id.hashCode() + widgetUiModel.hashCode().
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + widgetUiModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuestLoyaltyWidgetUiModel(id=$id, widgetUiModel=$widgetUiModel)"
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The nested item's class name is recorded, so readParcelable can rebuild the concrete
        // subclass. The !! in createFromParcel throws NullPointerException if the item comes back
        // null.
        out.writeParcelable(widgetUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestLoyaltyWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): QuestLoyaltyWidgetUiModel = run {
                QuestLoyaltyWidgetUiModel(
                                id = parcel.readString()!!,
                                widgetUiModel = parcel.readParcelable<BaseItem>(
                                    QuestLoyaltyWidgetUiModel::class.java.classLoader
                                )!!
                            )
            } as QuestLoyaltyWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<QuestLoyaltyWidgetUiModel>(size)
        }
    }
}
