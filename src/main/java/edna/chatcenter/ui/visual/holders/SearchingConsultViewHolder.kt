/*
 * Shows the row for the operator search, and all of its logic runs once in init. The spinner is
 * visible only when no test datastore URL is set and the chat style enables the loader. It is then
 * tinted with the search bar's loader color if one is set.
 */
package edna.chatcenter.ui.visual.holders

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import edna.chatcenter.ui.BuildConfig
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.utils.gone
import edna.chatcenter.ui.visual.utils.visible

internal class SearchingConsultViewHolder(parent: ViewGroup) :
	RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ecc_item_searching_consult, parent, false)) {

	init {
		val testMode = BuildConfig.TEST_DATASTORE_URL.get() != null

		val progress: ProgressBar = itemView.findViewById<ProgressBar>(R.id.progress)!!
		val showOperatorSearchingLoader = getFlows(itemView.context)
			.chatFlow.systemMessages.showOperatorSearchingLoader

		if (testMode.not() && showOperatorSearchingLoader) {
			progress.visible()

			getFlows(itemView.context).searchFlow
				.searchBar.searchLoaderColor
				?.let {
					// searchLoaderColor is converted with toInt and treated as a color resource
					// id. SRC_ATOP tints the drawable while keeping its transparency.
					progress.indeterminateDrawable
						.setColorFilter(
							ContextCompat.getColor(itemView.context, it.toInt()),
							PorterDuff.Mode.SRC_ATOP
						)
				}

		} else {
			progress.gone()
		}
	}
}
