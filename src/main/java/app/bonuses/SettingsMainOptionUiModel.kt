/*
 * Main-action button model: a title resource, colour resources with defaults, and a loading
 * status. It is parcelled as four ints, then the status name.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable
import ru.av.vkusomania.R

data class SettingsMainOptionUiModel(
    val titleResourceId: Int,
    val textColorRes: Int = R.color.color_selector_main_action_text_color,
    val backgroundColorRes: Int = R.color.color_selector_main_action_background,
    val rippleColorRes: Int = R.color.accent_secondary,
    val state: LoadingStatus = LoadingStatus.ACTIVE
): Parcelable {
    /**
     * Returns a new instance that differs only in state, keeping the title and colours; the
     * receiver is unchanged.
     */
    fun copyWithState(state: LoadingStatus): SettingsMainOptionUiModel {
        return copy(state = state)
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleResourceId)
        out.writeInt(textColorRes)
        out.writeInt(backgroundColorRes)
        out.writeInt(rippleColorRes)
        // The status is written by enum name, so reading it back depends on the same constant
        // names existing.
        out.writeString(state.name)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsMainOptionUiModel> = ParcelFactory(6)
    }
}
