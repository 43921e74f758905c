package app.carousel2

import android.os.Parcel
import android.os.Parcelable
import app.navigation5.NavigationBarUiModel
import app.parcelable.ParcelableCreator
import app.promo.details.ToolbarUiModel

class ErrorState(
    val toolbarUiModel: ToolbarUiModel?,
    val navigationBarUiModel: NavigationBarUiModel?
) : ScreenDescriptor() {

    override fun getTitle(): NavigationBarUiModel? = navigationBarUiModel
    override fun getScreen(): ToolbarUiModel? = toolbarUiModel

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false

        if (toolbarUiModel != other.toolbarUiModel) return false
        if (navigationBarUiModel != other.navigationBarUiModel) return false

        return true
    }

    /**
     * With both fields null this returns 0.
     */
    override fun hashCode(): Int {
        var result = toolbarUiModel?.hashCode() ?: 0
        result = 31 * result + (navigationBarUiModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Error(toolbarUiModel=${toolbarUiModel}, navigationBarUiModel=${navigationBarUiModel})"
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the presence int, the toolbar and the navigation bar. CREATOR reads them
     * back in the same order, so both sides must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val toolbar = toolbarUiModel
        if (toolbar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            toolbar.writeToParcel(out, flags)
        }
        out.writeParcelable(navigationBarUiModel, flags)
    }

    companion object {
        /**
         * Reads what writeToParcel wrote (the merged ParcelCreator's kind 0, moved here).
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorState> = ParcelableCreator.create { parcel ->
                // Presence int: 0 means no toolbar, and nothing more is read for it. Any other
                // value means the toolbar's fields follow.
                val toolbar = if (parcel.readInt() != 0) {
                    ToolbarUiModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                // A null result is kept as a missing navigation bar.
                val navigationBar = parcel.readParcelable<NavigationBarUiModel>(ErrorState::class.java.classLoader)
                ErrorState(toolbarUiModel = toolbar, navigationBarUiModel = navigationBar)
            }
    }
}
