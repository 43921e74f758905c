/*
 * Binds one mission model to the mission view of its row and turns a tap on the whole row into a
 * click event carrying that mission's id.
 */
package anniversary.missions

import ru.av.core.viewbindingpropertydelegate.viewBinding

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.anniversary2.AnniversaryMissionUiModel
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAnniversaryMissionBinding
import ru.av.vkusomania.R

internal class AnniversaryMissionHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_anniversary_mission, parent, actionProcessor) {

    private val viewBinding by viewBinding(ItemAnniversaryMissionBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Any item that is not a mission model throws ClassCastException here.
        item as AnniversaryMissionUiModel
        viewBinding.missionView.uiModel = item
        // The listener is replaced on every bind, so a recycled row reports the id of the mission
        // it now shows.
        viewBinding.root.setOnClickListener { actionProcessor.handle(MissionClickAction(item.id)) }
    }
}
