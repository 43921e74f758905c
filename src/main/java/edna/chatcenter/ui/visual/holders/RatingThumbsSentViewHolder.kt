/*
 * Shows a like/dislike answer that has already been sent, drawn as an outgoing bubble. bind first
 * sets the survey's sentState to READ when its read flag is true. It then styles the header, time,
 * bubble and thumb from the chat flow, and fills in the first question's text and an HH:mm time.
 * Finally it puts a status icon at the end of the timestamp text. The icon and colour for each
 * status come from the outgoing messages' statusIcons, and the colour is passed through
 * applyColorFilter.
 */
package edna.chatcenter.ui.visual.holders

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.QuestionDTO
import edna.chatcenter.core.models.Survey
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.settings.flows.ChatFlow
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.utils.applyColorFilter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holder. Used to show selected like/dislike
 */
class RatingThumbsSentViewHolder(parent: ViewGroup) :
    BaseHolder(LayoutInflater.from(parent.context).inflate(R.layout.ecc_item_rate_thumbs_sent, parent, false)) {

    private val thumb: ImageView = itemView.findViewById<ImageView>(R.id.thumb)!!
    private val header: TextView = itemView.findViewById<TextView>(R.id.header)!!
    private val timeStampTextView: TextView = itemView.findViewById<TextView>(R.id.timestamp)!!
    /**
     * Uses the device's default locale, captured when the holder is created. The pattern gives a
     * 24-hour hour and minute, so a timestamp at 2:05 pm local time shows "14:05".
     */
    private val sdf: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val bubble: ViewGroup = itemView.findViewById<ViewGroup>(R.id.bubble)!!

    /**
     * The thumb style depends on rate. Only rate 1 selects the like-selected style; any other
     * value, including null when there is no question, selects the dislike-selected style.
     */
    private fun applyThemes(rate: Int?) {
        val chatFlow: ChatFlow = itemView.context.getFlows().chatFlow
        viewFabric.apply(
            ViewWorkPiece(header, chatFlow.systemMessages.ratingStyle.ratingHeaderText),
            ViewWorkPiece(timeStampTextView, chatFlow.outcomeMessages.timeText),
            ViewWorkPiece(bubble, chatFlow.outcomeMessages.chatBubble),
            ViewWorkPiece(bubble, chatFlow.outcomeMessages.chatBubble),
            ViewWorkPiece(
                thumb,
                if (rate == 1) chatFlow.surveyStyle?.binarySurveyLikeSelected
                else chatFlow.surveyStyle?.binarySurveyDislikeSelected
            )
        )
        // This runs after the view fabric has styled the thumb, and lays a colour over the thumb's
        // image with SRC_ATOP. SRC_ATOP recolours only the pixels the image draws and keeps its
        // transparent areas clear. When surveyStyle is null, no colour filter is set here.
        chatFlow.surveyStyle?.let {
            thumb.setColorFilter(
                ContextCompat.getColor(
                    itemView.context, it.surveyFinalColorFilterResId
                ),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    fun bind(survey: Survey) {

        (if (survey.read == true) MessageStatus.READ else null)?.let { survey.sentState = it }

        // Only the first question is used: its rate picks the thumb style and its text becomes the
        // header.
        val dto: QuestionDTO? = survey.questions?.first()
        applyThemes(dto?.rate)

        header.text = dto?.text
        // timeStamp is read as milliseconds since the epoch, which is what Date expects.
        timeStampTextView.text = sdf.format(Date(survey.timeStamp))

        // statusIcons may be null; in that case none of the branches below run and the timestamp's
        // compound drawables are left as they were.
        val statusIcons = itemView.context.getFlows().chatFlow.outcomeMessages.statusIcons

        statusIcons?.apply {
            // Each branch below follows the same steps. It loads the icon for the status and
            // passes the status colour to applyColorFilter. It then sets the icon as the
            // right-hand compound drawable of the timestamp, replacing any earlier one. If the
            // icon cannot be loaded, null is passed and that slot is cleared.
            when (survey.sentState) {
                MessageStatus.SENDING -> {
                    val drawable = AppCompatResources.getDrawable(
                        itemView.context,
                        messageSendingStatusIcon
                    )?.apply {
                        applyColorFilter(
                            ContextCompat.getColor(
                                itemView.context,
                                messageSendingStatusColor
                            )
                        )
                    }

                    timeStampTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawable,
                        null
                    )
                }
                // SENT uses the same icon as SENDING and differs only by its colour,
                // messageSentStatusColor.
                MessageStatus.SENT -> {
                    val drawable = AppCompatResources.getDrawable(
                        itemView.context,
                        messageSendingStatusIcon
                    )?.apply {
                        applyColorFilter(
                            ContextCompat.getColor(
                                itemView.context,
                                messageSentStatusColor
                            )
                        )
                    }
                    timeStampTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null, drawable, null
                    )
                }
                // DELIVERED is the first status here with its own icon and colour.
                MessageStatus.DELIVERED -> {
                    val drawable = AppCompatResources.getDrawable(
                        itemView.context,
                        messageDeliveredStatusIcon
                    )?.apply {
                        applyColorFilter(
                            ContextCompat.getColor(
                                itemView.context,
                                messageDeliveredStatusColor
                            )
                        )
                    }

                    timeStampTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null, drawable, null
                    )
                }
                // READ is reached either from the stored state or from the read flag applied at
                // the start of bind.
                MessageStatus.READ -> {
                    val drawable = AppCompatResources.getDrawable(
                        itemView.context,
                        messageReadStatusIcon
                    )?.apply {
                        applyColorFilter(
                            ContextCompat.getColor(
                                itemView.context,
                                messageReadStatusColor
                            )
                        )
                    }

                    timeStampTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null, drawable, null
                    )
                }
                // FAILED uses its own icon and colour, so a failed send looks different from the
                // other states.
                MessageStatus.FAILED -> {

                    val drawable = AppCompatResources.getDrawable(
                        itemView.context,
                        messageFailedStatusIcon
                    )?.apply {
                        applyColorFilter(
                            ContextCompat.getColor(
                                itemView.context,
                                messageFailedStatusColor
                            )
                        )
                    }

                    timeStampTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null, drawable, null
                    )
                }
                else -> {
                    // Other statuses show no icon
                }
            }
        }
    }
}
