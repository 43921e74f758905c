/*
 * Pairs an id with a help widget model and carries its own Parcelable creator, which reads the id
 * and then the nested model, in the same order writeToParcel writes them.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.melnovik.HelpWidgetUiModel

data class HelpBlockUiModel(
    val id: String,
    val helpWidgetUiModel: HelpWidgetUiModel
) : BaseValueObject(), Parcelable {

    /**
     * The value object's string form is just the id.
     */
    override fun stringValue(): String {
        return id
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(helpWidgetUiModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<HelpBlockUiModel> {
            // Both reads use !!, so a parcel holding a null string or a null nested model throws
            // NullPointerException; the class loader lets Parcel find the nested model's class.
            override fun createFromParcel(parcel: Parcel): HelpBlockUiModel = run {
                HelpBlockUiModel(
                                id = parcel.readString()!!,
                                helpWidgetUiModel = parcel.readParcelable(
                                    HelpBlockUiModel::class.java.classLoader
                                )!!
                            )
            } as HelpBlockUiModel

            override fun newArray(size: Int) = arrayOfNulls<HelpBlockUiModel>(size)
        }
    }
}
