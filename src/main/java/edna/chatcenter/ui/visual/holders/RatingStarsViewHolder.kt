/*
 * Binds a star-rating survey row. Each bind styles the question and thanks labels from the chat
 * flow's rating style, then fills the Rating widget and the question text from the survey's first
 * question. The thanks label is shown only once that question reports a rate.
 */
package edna.chatcenter.ui.visual.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import edna.chatcenter.core.models.Survey
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.settings.flows.ChatFlow
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.widget.Rating

class RatingStarsViewHolder(parent: ViewGroup) : BaseHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.ecc_item_rate_stars, parent, false)) {

    private val questionText: TextView = itemView.findViewById<TextView>(R.id.questionText)!!
    private val thanksForRate: TextView = itemView.findViewById<TextView>(R.id.thanks_for_rate)!!
    private val rating: Rating = itemView.findViewById<Rating>(R.id.mark)!!

    private fun applyThemes() {
        val chatFlow: ChatFlow = itemView.context.getFlows().chatFlow

        viewFabric.apply(
            ViewWorkPiece(questionText, chatFlow.systemMessages.ratingStyle.askForRateText),
            ViewWorkPiece(
                thanksForRate,
                chatFlow.systemMessages.ratingStyle.thanksForRateText
            )
        )
    }

    fun bind(survey: Survey, callBackListener: Rating.CallBackListener?) {
        // Styling runs at the start of every bind, before any text or visibility is set on these
        // views.
        applyThemes()

        // When questions is null, the widget gets rate -1 and scale 0. The meaning of those values
        // is decided inside Rating.
        rating.initRating(
            itemView.context,
            survey.questions?.get(0)?.rate ?: -1,
            survey.questions?.get(0)?.scale ?: 0
        )
        // Falls back to the plain question text when no display text is set
        questionText.text =
            if (survey.questions?.get(0)?.displayText.isNullOrEmpty())
                survey.questions?.get(0)?.text
            else survey.questions?.get(0)?.displayText

        // This is false when questions is null or when hasRate() returns false. In that case the
        // thanks label is set to GONE and takes no space in the row.
        val hasRate = survey.questions?.get(0)?.hasRate() ?: false
        // The listener is passed on every bind, including null, so the widget is given whatever
        // the caller supplies this time.
        rating.setListenerClick(callBackListener)

        thanksForRate.visibility = if (hasRate) View.VISIBLE else View.GONE
    }
}
