/*
 * Screen state for the unsubscribed case; it adds an optional header image URL and an optional
 * footer model to the colour, title and navigation bar fields. Equality and hashing cover all six
 * fields. Parceling writes them in a fixed order that CREATOR reads back in the same sequence, so
 * reordering either side alone corrupts every field after the change.
 */
package app.subscription.presentation

import android.os.Parcel
import android.os.Parcelable
import app.navigation5.NavigationBarUiModel
import app.unsubscribed.footer.UnsubscribedFooterUiModel

internal class Unsubscribed(
    override val backgroundColor: Int,
    override val title: String?,
    override val navigationBarUiModel: NavigationBarUiModel,
    override val textColor: Int,
    val headerImageUrl: String?,
    val footerUiModel: UnsubscribedFooterUiModel?
) : ScreenState() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Unsubscribed) return false

        if (backgroundColor != other.backgroundColor) return false
        if (title != other.title) return false
        if (navigationBarUiModel != other.navigationBarUiModel) return false
        if (textColor != other.textColor) return false
        if (headerImageUrl != other.headerImageUrl) return false
        if (footerUiModel != other.footerUiModel) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-based fold as Subscribed but follows this class's field order, and each
        // null among title, headerImageUrl and footerUiModel adds 0.
        var result = backgroundColor
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + navigationBarUiModel.hashCode()
        result = 31 * result + textColor
        result = 31 * result + (headerImageUrl?.hashCode() ?: 0)
        result = 31 * result + (footerUiModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Unsubscribed(backgroundColor=$backgroundColor, title=$title, navigationBarUiModel=$navigationBarUiModel, textColor=$textColor, headerImageUrl=$headerImageUrl, footerUiModel=$footerUiModel)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeString(title)
        // The navigation bar model goes in with its class name, whereas the footer below is
        // written without one.
        parcel.writeParcelable(navigationBarUiModel, flags)
        parcel.writeInt(textColor)
        parcel.writeString(headerImageUrl)
        // The footer is written inline after a presence flag: 0 for null, or 1 followed by the
        // footer's own fields. No class name is stored, so the reader must call
        // UnsubscribedFooterUiModel.CREATOR directly.
        if (footerUiModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            footerUiModel.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Unsubscribed> {
            override fun createFromParcel(source: Parcel): Unsubscribed = run {
                Unsubscribed(
                                source.readInt(),
                                source.readString(),
                                source.readParcelable(Unsubscribed::class.java.classLoader)!!,
                                source.readInt(),
                                source.readString(),
                                if (source.readInt() != 0) UnsubscribedFooterUiModel.CREATOR.createFromParcel(source) else null
                            )
            } as Unsubscribed

            override fun newArray(size: Int) = arrayOfNulls<Unsubscribed>(size)
        }
    }
}
