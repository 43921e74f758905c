/*
 * Holds the state of a loading screen, which carries only an optional toolbar model and an
 * optional navigation bar model, both null by default. equals, hashCode and toString use just
 * these two fields. It is written to and read from a Parcel with the same layout as ErrorState. A
 * LoadingState never equals an ErrorState holding the same models, because equals checks the type
 * first.
 */
package app.carousel2

import android.os.Parcel
import android.os.Parcelable
import app.navigation5.NavigationBarUiModel
import app.parcelable.ParcelableCreator
import app.promo.details.ToolbarUiModel

class LoadingState(
    val toolbarUiModel: ToolbarUiModel? = null,
    val navigationBarUiModel: NavigationBarUiModel? = null
) : ScreenDescriptor() {

    /**
     * getTitle gives the navigation bar model and getScreen gives the toolbar model; each is null
     * when absent.
     */
    override fun getTitle(): NavigationBarUiModel? = navigationBarUiModel
    override fun getScreen(): ToolbarUiModel? = toolbarUiModel

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingState) return false

        if (toolbarUiModel != other.toolbarUiModel) return false
        if (navigationBarUiModel != other.navigationBarUiModel) return false

        return true
    }

    /**
     * Null fields hash as 0. LoadingState() therefore hashes to 0, and one with only a navigation
     * bar of hash h gives h.
     */
    override fun hashCode(): Int {
        var result = toolbarUiModel?.hashCode() ?: 0
        result = 31 * result + (navigationBarUiModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Loading(toolbarUiModel=${toolbarUiModel}, navigationBarUiModel=${navigationBarUiModel})"
    }

    override fun describeContents(): Int = 0

    /**
     * Same layout as ErrorState: presence int, toolbar, navigation bar. CREATOR (the merged
     * ParcelCreator's kind 1, moved here) reads it back.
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
        @JvmField
        val CREATOR: Parcelable.Creator<LoadingState> = ParcelableCreator.create { parcel ->
                val toolbar = if (parcel.readInt() != 0) {
                    ToolbarUiModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                // A null result is kept as a missing navigation bar.
                val navigationBar = parcel.readParcelable<NavigationBarUiModel>(LoadingState::class.java.classLoader)
                LoadingState(toolbarUiModel = toolbar, navigationBarUiModel = navigationBar)
            }
    }
}
