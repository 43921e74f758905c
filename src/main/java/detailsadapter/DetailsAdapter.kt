/*
 * Gives each anniversary details row a view holder: `getItemViewType` turns the row's UI model
 * into the ordinal of its `MissionsViewType` through `viewTypeOf`, and `HolderFactory` turns that
 * ordinal back into the enum and builds the matching holder. The two `when` blocks must stay in
 * step. Each model class listed in `viewTypeOf` needs a `MissionsViewType` constant, and each
 * constant needs a holder branch in `HolderFactory`.
 */
package detailsadapter

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import anniversary.ui.AnniversaryCommonDescriptionHolder
import anniversary.ui.AnniversaryDescriptionToggleHolder
import anniversary.ui.AnniversaryHeaderHolder
import anniversary.ui.AnniversaryHeaderImageHolder
import anniversary.ui.AnniversaryMainPrizeHintHolder
import anniversary.ui.AnniversaryMissionsBlockHolder
import anniversary.ui.AnniversaryPrizeActionHolder
import anniversary.ui.PrizeToggleViewHolder
import anniversary.ui.ProgressViewHolder
import anniversary.ui.WarningViewHolder
import app.events2.ActionProcessor
import app.events2.EventHandler
import ui.model.BaseUiModel
import ui.model.CommonDescriptionUiModel
import ui.model.DescriptionToggleUiModel
import ui.model.HeaderImageUiModel
import ui.model.HeaderUiModel
import ui.model.MainPrizeHintUiModel
import ui.model.MissionsBlockUiModel
import ui.model.MissionsViewType
import ui.model.PrizeActionUiModel
import ui.model.PrizeToggleUiModel
import ui.model.ProgressUiModel
import ui.model.WarningUiModel

/**
 * The anniversary details' rows: the merged `app.ui.adapter2.ViewTypeAdapter`'s mode 0 moved here (the merged class
 * hands it on), with a holder a row.
 */
class DetailsAdapter(actionProcessor: ActionProcessor) : FactoryListAdapter(actionProcessor, HolderFactory) {

    /**
     * The returned number is an enum ordinal, so it only means something to `HolderFactory`. For
     * example, a `HeaderUiModel` row gets `MissionsViewType.HEADER.ordinal`.
     */
    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    object HolderFactory : ViewHolderFactory {
        override fun createViewHolder(viewType: Int, parent: ViewGroup, actionFlow: EventHandler): ActionViewHolder {
            // If the handler handed in is not an `ActionProcessor`, this cast throws a
            // `ClassCastException`.
            val processor = actionFlow as ActionProcessor
            // This looks up the ordinal from `viewTypeOf` in `values()`, so a number outside `0
            // until values().size` throws. The `when` is exhaustive over the enum, so any new
            // constant must get a branch here. For example, the ordinal of `HEADER` comes back as
            // `HEADER` and builds an `AnniversaryHeaderHolder`.
            return when (MissionsViewType.values()[viewType]) {
                MissionsViewType.COMMON_DESCRIPTION -> AnniversaryCommonDescriptionHolder(parent, processor)
                MissionsViewType.DESCRIPTION_TOGGLE -> AnniversaryDescriptionToggleHolder(parent, processor)
                MissionsViewType.HEADER_IMAGE -> AnniversaryHeaderImageHolder(parent, processor)
                MissionsViewType.HEADER -> AnniversaryHeaderHolder(parent, processor)
                MissionsViewType.MAIN_PRIZE_HINT -> AnniversaryMainPrizeHintHolder(parent, processor)
                MissionsViewType.MISSIONS_BLOCK -> AnniversaryMissionsBlockHolder(parent, processor)
                MissionsViewType.PRIZE_ACTION -> AnniversaryPrizeActionHolder(parent, processor)
                MissionsViewType.PRIZE_TOGGLE -> PrizeToggleViewHolder(parent, processor)
                MissionsViewType.PROGRESS -> ProgressViewHolder(parent, processor)
                MissionsViewType.WARNING -> WarningViewHolder(parent, processor)
            }
        }
    }

    companion object {
        /**
         * A null item, or one that is not a `BaseUiModel`, fails the cast before the `when` runs.
         * A `BaseUiModel` subtype that is not listed reaches `error` with its class name. If one
         * model class extends another, the first matching `is` branch wins, so the order of the
         * branches matters.
         */
        fun viewTypeOf(item: Any?): Int =
            when (item as BaseUiModel) {
                is CommonDescriptionUiModel -> MissionsViewType.COMMON_DESCRIPTION
                is DescriptionToggleUiModel -> MissionsViewType.DESCRIPTION_TOGGLE
                is HeaderImageUiModel -> MissionsViewType.HEADER_IMAGE
                is HeaderUiModel -> MissionsViewType.HEADER
                is MainPrizeHintUiModel -> MissionsViewType.MAIN_PRIZE_HINT
                is MissionsBlockUiModel -> MissionsViewType.MISSIONS_BLOCK
                is PrizeActionUiModel -> MissionsViewType.PRIZE_ACTION
                is PrizeToggleUiModel -> MissionsViewType.PRIZE_TOGGLE
                is ProgressUiModel -> MissionsViewType.PROGRESS
                is WarningUiModel -> MissionsViewType.WARNING
                else -> error("Provided data type [${item::class.simpleName}] is not supported ")
            }.ordinal
    }
}
