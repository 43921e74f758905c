/*
 * Shows schedule information as a system row made of an icon and a text line. Both are styled once
 * at construction from the chat flow's schedule styles through ViewFabric, and bind fills in the
 * text.
 */
package edna.chatcenter.ui.visual.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import edna.chatcenter.core.models.ScheduleInfo
import edna.chatcenter.core.serviceLocator.core.inject
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece

internal class ScheduleInfoViewHolder(
	parent: ViewGroup
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ecc_item_schedule_info, parent, false)) {

	private val icon: ImageView = itemView.findViewById<ImageView>(R.id.schedule_icon)!!
	private val text: TextView = itemView.findViewById<TextView>(R.id.schedule_text)!!

	/**
	 * Obtained through the service locator delegate rather than passed in by the adapter.
	 */
	private val viewFabric: ViewFabric by inject()

	init {
		applyThemes()
	}

	private fun applyThemes() {
		val viewThemeIcon = ViewWorkPiece(
			icon,
			getFlows(itemView.context).chatFlow.systemMessages.scheduleIcon
		)

		val viewThemeText = ViewWorkPiece(
			text,
			getFlows(itemView.context).chatFlow.systemMessages.scheduleMessage
		)

		viewFabric.apply(viewThemeIcon, viewThemeText)
	}

	fun bind(scheduleInfo: ScheduleInfo) {
		// A null notification clears the text to empty, so a recycled holder never keeps a
		// previous row's message.
		text.text = scheduleInfo.notification ?: ""
	}
}
