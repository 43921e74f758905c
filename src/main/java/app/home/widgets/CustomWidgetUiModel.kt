package app.home.widgets

import android.os.Parcel
import app.common.value.BaseValueObject
import mainfeed.roulette.MainFeedRouletteWidgetUiModel

/**
 * This class overrides neither equals nor hashCode, so comparison is whatever BaseValueObject
 * defines.
 */
class CustomWidgetUiModel(
        val id: String,
        val uiModel: MainFeedRouletteWidgetUiModel
) : BaseValueObject() {
    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    /**
     * id is written first, then uiModel, and they must be read in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(uiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = UiModelCreator<CustomWidgetUiModel>(10)
    }
}
