/*
 * Help-widget UI model with header, body text, action button and optional image URL, parcelled by
 * hand for passing through Android bundles.
 */
package app.melnovik

import android.os.Parcel
import android.os.Parcelable
import feedui.ButtonUiModel

data class HelpWidgetUiModel(
    val header: String,
    val textBelowHeader: String,
    val actionButton: ButtonUiModel,
    val imageUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(header)
        out.writeString(textBelowHeader)
        out.writeParcelable(actionButton, flags)
        out.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HelpWidgetUiModel> {
            override fun createFromParcel(source: Parcel): HelpWidgetUiModel = run {
                // Reads in writeToParcel's order; the first three values are forced non-null with
                // !!, so only imageUrl may come back null.
                HelpWidgetUiModel(source.readString()!!, source.readString()!!, source.readParcelable<ButtonUiModel>(HelpWidgetUiModel::class.java.classLoader)!!, source.readString())
            } as HelpWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<HelpWidgetUiModel>(size)
        }
    }
}
