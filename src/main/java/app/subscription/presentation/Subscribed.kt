/*
 * Screen state for the subscribed case, holding colours, a navigation bar model and an optional
 * title, with value-based equality and Parcelable support. writeToParcel and CREATOR must keep the
 * same field order: int, Parcelable, String, int.
 */
package app.subscription.presentation

import android.os.Parcel
import android.os.Parcelable
import app.navigation5.NavigationBarUiModel

internal class Subscribed(
    override val backgroundColor: Int,
    override val navigationBarUiModel: NavigationBarUiModel,
    override val title: String?,
    override val textColor: Int
) : ScreenState() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subscribed) return false

        if (backgroundColor != other.backgroundColor) return false
        if (navigationBarUiModel != other.navigationBarUiModel) return false
        if (title != other.title) return false
        if (textColor != other.textColor) return false

        return true
    }

    /**
     * Folds the fields in declaration order with a multiplier of 31, and a null title adds 0. For
     * example, backgroundColor 1 with every other part hashing to 0 gives 31, then 961, then
     * 29791.
     */
    override fun hashCode(): Int {
        var result = backgroundColor
        result = 31 * result + navigationBarUiModel.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + textColor
        return result
    }

    override fun toString(): String {
        return "Subscribed(backgroundColor=$backgroundColor, navigationBarUiModel=$navigationBarUiModel, title=$title, textColor=$textColor)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        // writeParcelable records the model's class name, so the read side needs a class loader
        // that can resolve that class.
        parcel.writeParcelable(navigationBarUiModel, flags)
        parcel.writeString(title)
        parcel.writeInt(textColor)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Subscribed> {
            override fun createFromParcel(source: Parcel): Subscribed = run {
                Subscribed(
                                source.readInt(),
                                source.readParcelable(Subscribed::class.java.classLoader)!!,
                                source.readString(),
                                source.readInt()
                            )

            } as Subscribed

            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int) = arrayOfNulls<Subscribed>(size)
        }
    }
}
