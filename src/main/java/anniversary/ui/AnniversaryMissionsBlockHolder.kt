/*
 * Renders a missions block as a two-column grid. The holder owns one nested
 * AnniversaryMissionAdapter and configures the RecyclerView once in init. bind then submits up to
 * four missions and wires the show-all button to report MISSIONS_GRID_CLICK.
 */
package anniversary.ui

import anniversary.details.KindConstants
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import adapter.ActionViewHolder
import anniversary.missions.AnniversaryMissionAdapter
import app.events2.ActionProcessor
import app.events2.CarouselActionHandler
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAvAnniversaryMissionsBlockBinding
import ru.av.vkusomania.R
import ui.model.MissionsBlockUiModel

class AnniversaryMissionsBlockHolder(
    parent: ViewGroup,
    actionProcessor: ActionProcessor,
) : ActionViewHolder(R.layout.item_av_anniversary_missions_block, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: AnniversaryMissionsBlockHolder ->
        ItemAvAnniversaryMissionsBlockBinding.bind(holder.itemView)
    }
    /**
     * Created once per holder and reused across binds. Taps inside the grid go through
     * CarouselActionHandler to the same actionProcessor, with an identity mapping lambda.
     */
    private val adapter = AnniversaryMissionAdapter(CarouselActionHandler(actionProcessor) { it })

    init {
        binding.missionsList.apply {
            adapter = this@AnniversaryMissionsBlockHolder.adapter
            // Two spans combined with the four-item cap below give at most two rows of two.
            layoutManager = GridLayoutManager(context, 2)
            val decorationConfig = DividerConfig(context.resources)
            // Only vertical spacing is set on the config, read from a dimension resource and
            // converted to pixels.
            decorationConfig.verticalSpacing =
                decorationConfig.pixels(R.dimen.missions_grid_items_vertical_spacing)
            val decoration = DividerItemDecoration(decorationConfig)
            addItemDecoration(decoration)
        }
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as MissionsBlockUiModel
        // take(4) caps the grid. Seven missions show the first four, three show all three, and an
        // empty list clears the grid.
        adapter.submitList(item.missions.take(4))
        binding.showAllButton.setOnClickListener {
            actionProcessor.handle(KindConstants.MISSIONS_GRID_CLICK)
        }
    }
}
