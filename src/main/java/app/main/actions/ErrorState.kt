/*
 * Describes an error through four Android resource ids (title, message, icon and action text) as a
 * Parcelable ValueProvider, so the error can be saved and restored.
 */
package app.main.actions

import android.os.Parcel
import android.os.Parcelable
import app.home.widgets.UiModelCreator

class ErrorState(val titleRes: Int, val messageRes: Int, val iconRes: Int,
                           val actionTextRes: Int) : ValueProvider() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) {
            return false
        }

        if (titleRes != other.titleRes) {
            return false
        }
        if (messageRes != other.messageRes) {
            return false
        }
        if (iconRes != other.iconRes) {
            return false
        }
        if (actionTextRes != other.actionTextRes) {
            return false
        }

        return true
    }

    /**
     * Mixes the four ids in field order with the usual 31 multiplier: ids 1, 2, 3, 4 give
     * ((1*31+2)*31+3)*31+4 = 31810, and large resource ids simply wrap on Int overflow.
     */
    override fun hashCode(): Int {
        var result = titleRes.hashCode()
        result = result * 31 + messageRes
        result = result * 31 + iconRes
        result = result * 31 + actionTextRes
        return result
    }

    override fun toString(): String = "Error(titleRes=$titleRes, messageRes=$messageRes, iconRes=$iconRes, actionTextRes=$actionTextRes)"

    /**
     * Writes the four ints in constructor order; since all are ints, a reader using any other
     * order would silently swap fields rather than fail.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleRes)
        out.writeInt(messageRes)
        out.writeInt(iconRes)
        out.writeInt(actionTextRes)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ErrorState> = UiModelCreator(21)
    }
}
