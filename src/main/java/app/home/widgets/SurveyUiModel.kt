/*
 * Holds one order's survey card: texts, image, two buttons and order identity, usable both as a
 * list diff item and as a parcelable. Diffing keys items by orderId and compares contents with
 * data class equality. Parcel writing and reading walk the same eight fields in the same order,
 * with the two spanned texts going through CaretGravity helpers and the order type stored by its
 * enum name.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.diff.DiffItem
import app.feed.model.OrderType
import app.proto.rewards.CaretGravity as AppUtils
import feedui.ButtonUiModel
import app.proto.rewards.CaretGravity.readSpannedString

data class SurveyUiModel(
        val header: String,
        val description: SpannedString,
        val shortDescription: SpannedString,
        val imageUrl: String,
        val buttonTakeSurvey: ButtonUiModel,
        val buttonCancelSurvey: ButtonUiModel,
        val orderId: String,
        val orderType: OrderType
) : DiffItem, Parcelable {

    /**
     * Set once from description at construction; not a constructor property, so it plays no part
     * in equals or copy.
     */
    val displayDescription: Any = description

    /**
     * Two surveys for the same orderId count as the same list item even when their texts differ.
     */
    override val diffKey: Any get() = orderId

    /**
     * The change payload is the whole new item, not a description of what changed.
     */
    override fun getChangePayload(newItem: DiffItem): DiffItem = newItem

    /**
     * Data class equality compares all eight constructor properties.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with ( out) {
            writeString(header)
            // Both spanned texts use the helper so their formatting survives the parcel;
            // readSpannedString must read them back in this same order.
            AppUtils.writeSpannedString(description, out, flags)
            AppUtils.writeSpannedString(shortDescription, out, flags)
            writeString(imageUrl)
            writeParcelable(buttonTakeSurvey, flags)
            writeParcelable(buttonCancelSurvey, flags)
            writeString(orderId)
            // Stored by name, so reading uses valueOf, which throws if the name is not a constant
            // of OrderType.
            writeString(orderType.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyUiModel> {
            override fun createFromParcel(parcel: Parcel): SurveyUiModel = run {
                // Every read follows the write order, and each !! throws if a slot held null. The
                // nested buttons are loaded with this class's class loader.
                SurveyUiModel(
                                header = parcel.readString()!!,
                                description = readSpannedString(parcel)!!,
                                shortDescription = readSpannedString(parcel)!!,
                                imageUrl = parcel.readString()!!,
                                buttonTakeSurvey = parcel.readParcelable(
                                    SurveyUiModel::class.java.classLoader
                                )!!,
                                buttonCancelSurvey = parcel.readParcelable(
                                    SurveyUiModel::class.java.classLoader
                                )!!,
                                orderId = parcel.readString()!!,
                                orderType = OrderType.valueOf(parcel.readString()!!)
                            )

            } as SurveyUiModel

            // Slots start as null until the framework fills them.
            override fun newArray(size: Int) = arrayOfNulls<SurveyUiModel>(size)
        }
    }
}
