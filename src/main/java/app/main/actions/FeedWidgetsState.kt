/*
 * Holds the feed's list of widget models and whether a loading skeleton should be shown, as a
 * Parcelable ValueProvider.
 */
package app.main.actions

import android.os.Parcel
import android.os.Parcelable
import app.home.widgets.UiModelCreator
import app.util.CodecUtils

data class FeedWidgetsState(val widgets: List<Parcelable>, val shouldShowSkeleton: Boolean) : ValueProvider() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedWidgetsState) {
            return false
        }

        if (widgets != other.widgets) {
            return false
        }

        if (shouldShowSkeleton != other.shouldShowSkeleton) {
            return false
        }

        return true
    }

    /**
     * For an empty widget list (List hash 1) with the skeleton shown, this yields 1*31+1 = 32;
     * with the skeleton hidden, it yields 31.
     */
    override fun hashCode(): Int {
        var result = widgets.hashCode()
        result = result * 31 + (if (shouldShowSkeleton) 1 else 0)
        return result
    }

    override fun toString(): String = "Data(widgets=$widgets, shouldShowSkeleton=$shouldShowSkeleton)"

    /**
     * Each widget goes through writeParcelable, which records its class, so a list mixing widget
     * types can be read back; the skeleton flag follows the list as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        CodecUtils.writeListSizeAndIterator(widgets, out).forEach {
            out.writeParcelable(it, flags)
        }
        out.writeInt(if (shouldShowSkeleton) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FeedWidgetsState> = UiModelCreator(20)
    }
}
