/*
 * Renders a system row asking the user to resolve the thread, with approve and deny buttons.
 * Styling runs once at construction from the chat flow's system-message styles and separator
 * color. bind then wires both buttons so that approve sends true and deny sends false to the
 * adapter callback's onResolveThreadClick.
 */
package edna.chatcenter.ui.visual.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.adapters.ChatAdapter
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece

class RequestResolveThreadViewHolder(parent: ViewGroup) : BaseHolder(
	LayoutInflater.from(parent.context).inflate(R.layout.ecc_item_request_resolve_thread, parent, false),
	null
) {

	/**
	 * The non-null assertions make construction throw if the inflated layout lacks any of these
	 * ids.
	 */
	private val approveRequest: TextView = itemView.findViewById<TextView>(R.id.approve_request)!!
	private val denyRequest: TextView = itemView.findViewById<TextView>(R.id.deny_request)!!
	private val requestToResolveThread = itemView.findViewById<TextView>(R.id.request_to_resolve_thread)!!

	init {
		applyThemes()
	}

	private fun applyThemes() {
		val context = itemView.context
		val systemMessages = getFlows(context).chatFlow.systemMessages

		// Each view is paired with its style from systemMessages and styled by viewFabric in one
		// call.
		viewFabric.apply(
			ViewWorkPiece(approveRequest, systemMessages.approveRequest),
			ViewWorkPiece(denyRequest, systemMessages.denyRequest),
			ViewWorkPiece(requestToResolveThread, systemMessages.requestToResolve)
		)


		val themeContext: Context = itemView.context
		val chatThemeColor: Int = getFlows(themeContext).chatFlow.separatorsColor

		val topDivider: View = itemView.findViewById<View>(R.id.top_separator)!!
		val bottomDivider: View = itemView.findViewById<View>(R.id.bottom_separator)!!


		// separatorsColor is used as a color resource id, so ContextCompat.getColor resolves it to
		// a color value before both dividers are painted.
		topDivider.setBackgroundColor(ContextCompat.getColor(itemView.context, chatThemeColor))
		bottomDivider.setBackgroundColor(ContextCompat.getColor(itemView.context, chatThemeColor))
	}

	/**
	 * Listeners are replaced on every bind, so a recycled holder reports to the latest callback.
	 * The clicked view is passed on but not used.
	 */
	fun bind(callback: ChatAdapter.Callback) {
		approveRequest.setOnClickListener { onApproveClick(callback, it) }
		denyRequest.setOnClickListener { onDenyClick(callback, it) }
	}

	companion object {
		@JvmStatic
		fun onApproveClick(callback: ChatAdapter.Callback, view: View) {
			callback.onResolveThreadClick(true)
		}

		@JvmStatic
		fun onDenyClick(callback: ChatAdapter.Callback, view: View) {
			callback.onResolveThreadClick(false)
		}
	}
}
