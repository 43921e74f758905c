/*
 * Loaded roulette screen state: the parcelable row models plus an optional footer.
 */
package roulette

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.uimodel.SubscribedFooterUiModel

@Parcelize
data class RouletteInfoData(
    val rouletteInfoItems: List<Parcelable>,
    val footerUiModel: SubscribedFooterUiModel?
) : RouletteInfoBase(), Parcelable {

    /**
     * Prints under the label Data rather than the class name.
     */
    override fun toString(): String {
        return "Data(rouletteInfoItems=$rouletteInfoItems, footerUiModel=$footerUiModel)"
    }
}
