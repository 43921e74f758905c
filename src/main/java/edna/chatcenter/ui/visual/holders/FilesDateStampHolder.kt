/*
 * Renders one date divider in the files list. onBind compares the timestamp's calendar day with
 * today and with yesterday in the device's default time zone. For those two days it shows a string
 * resource; for any other day it hands the timestamp to the date style. The style is then applied
 * to the text view through the injected view fabric, and the init block colours the divider line
 * with the chat background colour.
 */
package edna.chatcenter.ui.visual.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import compat.ContextColors
import edna.chatcenter.core.serviceLocator.core.inject
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatDateTextStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import java.util.Calendar

class FilesDateStampHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ecc_item_files_date_mark, parent, false)) {

    private val viewFabric: ViewFabric by inject()
    private val dateTextView: TextView = itemView.findViewById(R.id.text)

    fun onBind(timeStamp: Long) {
        val todayDate = Calendar.getInstance()
        val chatDate = Calendar.getInstance()
        val resources = itemView.resources
        val dateFlows = itemView.context.getFlows().filesFlow.filesDateStamp
        chatDate.setTimeInMillis(timeStamp)
        val yesterdayDate = Calendar.getInstance()
        yesterdayDate.add(Calendar.DAY_OF_YEAR, -1)
        // Both YEAR and DAY_OF_YEAR must match, so the same day number in another year is not
        // treated as today. Yesterday comes from Calendar.add, so on 1 January it rolls back to 31
        // December of the previous year.
        if(chatDate[Calendar.YEAR] == todayDate[Calendar.YEAR] && chatDate[Calendar.DAY_OF_YEAR] == todayDate[Calendar.DAY_OF_YEAR]){
            viewFabric.apply(*makeDateStampWorkPeace(dateFlows, resources.getString(R.string.ecc_today)))
        } else if(chatDate[Calendar.YEAR] == yesterdayDate[Calendar.YEAR] && chatDate[Calendar.DAY_OF_YEAR] == yesterdayDate[Calendar.DAY_OF_YEAR]){
            viewFabric.apply(*makeDateStampWorkPeace(dateFlows, resources.getString(R.string.ecc_yesterday)))
        } else {
            // Only this branch gives the style the timestamp. The label argument is null, so the
            // style's existing text is not overwritten.
            dateFlows.setCurrentTimeInMillis(timeStamp)
            viewFabric.apply(*makeDateStampWorkPeace(dateFlows, null))
        }
    }

    private fun makeDateStampWorkPeace(
        dateFlows: ChatDateTextStyle,
        yesterday: String?
    ): Array<ViewWorkPiece> {
        // The label is written into the style's text setting, not onto the view directly. A null
        // label leaves whatever text the style already holds.
        if(yesterday != null) {
            dateFlows.text?.setText(yesterday)
        }
        return arrayOf(ViewWorkPiece(dateTextView, dateFlows))
    }

    init {
        // This runs once per holder, at construction, so rebinding never recolours the line.
        itemView.findViewById<LinearLayout>(R.id.line).setBackgroundColor(ContextColors.getColor(itemView.context, itemView.context.getFlows().chatFlow.backgroundColor))
    }
}
