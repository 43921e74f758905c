/*
 * Displays a buttons survey: the first question's text with one inflated button per answer, or a
 * thank-you text once the survey is completed. bind first clears previously added buttons, because
 * a recycled holder still holds them in rootLayout, the Flow helper and attachedButtons. A click
 * builds a SENDING Survey answer for the first question with the button's value and hands it to
 * the adapter callback. After layout, each button's width is clamped to the screen width minus
 * 16dp on each side.
 */
package edna.chatcenter.ui.visual.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.QuestionDTO
import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.models.buttonsSurvey.SurveyButton
import edna.chatcenter.core.models.buttonsSurvey.SurveyButtons
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.adapters.ChatAdapter
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.utils.ScreenSizeGetter
import edna.chatcenter.ui.visual.utils.dpToPx
import edna.chatcenter.ui.visual.utils.visible
import edna.chatcenter.ui.visual.widget.CustomFontTextView

internal class SurveyButtonsHolder(
	val parent: ViewGroup,
) : BaseHolder(LayoutInflater.from(parent.context).inflate(R.layout.ecc_item_buttons_survey, parent, false)) {

	private val textView: TextView = itemView.findViewById<TextView>(R.id.text)!!
	private val buttonsGroup: Flow = itemView.findViewById<Flow>(R.id.buttonsGroup)!!
	private val rootLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.surveyButtonsRootLayout)!!
	/**
	 * Measured once at construction, so later size changes are not seen by clampButtonWidth.
	 */
	private val screenSize = ScreenSizeGetter().getScreenSize(parent.context)

	/**
	 * Records every button view this holder added, so removeAllButtons detaches exactly those and
	 * leaves the layout's own children.
	 */
	private val attachedButtons = mutableListOf<View>()

	private fun applyThemeToButton(button: CustomFontTextView) {
		val context = parent.context.applicationContext
		val chatFlow = getFlows(context).chatFlow
		ViewFabric(context).apply(
			ViewWorkPiece(
				button,
				chatFlow.buttonSurveyButton
			)
		)
	}

	private fun applyThemeToQuestion() {
		val context = parent.context.applicationContext
		val chatFlow = getFlows(context).chatFlow
		ViewFabric(context).apply(
			ViewWorkPiece(
				textView,
				chatFlow.buttonSurveyQuestion
			)
		)
	}

	private fun removeAllButtons() {
		attachedButtons.forEach {
			try {
				// Exceptions are swallowed so that one failing removal does not stop the rest.
				rootLayout.removeView(it)
			} catch (atIt: Exception) {
			}
		}

		// Emptying referencedIds detaches the Flow from the removed ids. Clearing the list resets
		// the insert index used by createButtons to zero.
		buttonsGroup.referencedIds = intArrayOf()
		attachedButtons.clear()
	}

	private fun createButtons(survey: SurveyButtons, callback: ChatAdapter.Callback) {
		if (survey.content?.questions?.isNotEmpty() == true) {

			// Only the first question is shown, and any later questions are ignored.
			val firstQuestion = survey.content?.questions?.first()!!

			textView.text = firstQuestion.text

			applyThemeToQuestion()

			firstQuestion.buttons?.forEach { button ->

				val view =
					LayoutInflater.from(parent.context).inflate(
						R.layout.ecc_layout_survey_button,
						null,
						false
					)

				val surveyButton = view.findViewById<CustomFontTextView>(R.id.surveyButton)!!
				surveyButton.text = button.text

				applyThemeToButton(surveyButton)

				surveyButton.setOnClickListener {
					onSurveyButtonClick(button, this, survey, callback, it)
				}

				// A generated id is needed because the Flow helper places views by their ids.
				view.id = View.generateViewId()
				// Inserting at attachedButtons.size places the buttons at indexes 0, 1, 2 and so
				// on, ahead of the layout's own children and in answer order.
				rootLayout.addView(view, attachedButtons.size)

				buttonsGroup.addView(view)
				attachedButtons.add(view)

				// The width is known only after layout, so the clamp is posted to run after the
				// view is measured.
				view.post { clampButtonWidth(this, view) }
			}
		}
	}

	private fun createSurveyAnswer(survey: SurveyButtons, value: Int): Survey? {
		// Генерируем ответ Survey для отправки

		if (survey.content?.questions.isNullOrEmpty().not()) {
			val question = survey.content?.questions?.first()!!

			val questionDTO = QuestionDTO().apply {
				// A missing id or sendingId falls back to 0, and a missing uuid falls back to an
				// empty correlationId.
				this.id = question.id ?: 0L
				this.phraseTimeStamp = survey.timeStamp
				this.text = question.text
				this.rate = value
				this.sendingId = question.sendingId ?: 0L
				this.correlationId = survey.uuid ?: ""
			}

			val uuid: String? = survey.uuid

			val surveySendingId: Long = survey.content!!.sendingId ?: 0L
			val questions: MutableList<QuestionDTO> = arrayListOf(questionDTO)

			// Wraps the single question DTO in a Survey that reuses the survey's uuid, sendingId,
			// hideAfter and timestamp, with status SENDING.
			return Survey(
				uuid,
				null,
				surveySendingId,
				questions,
				survey.content!!.hideAfter,
				survey.timeStamp,
				true,
				MessageStatus.SENDING,
				true
			)
		} else {
			return null
		}
	}

	private fun showThankYouText() {
		textView.visible()
		textView.text =
			parent.context.applicationContext.getString(R.string.ecc_thanks_for_buttons_survey)
	}

	fun bind(survey: SurveyButtons, callback: ChatAdapter.Callback) {
		// Removal comes first so that neither branch shows buttons left over from the previously
		// bound survey.
		removeAllButtons()
		if (survey.isCompleted) {
			showThankYouText()
		} else {
			createButtons(survey, callback)
		}
	}

	companion object {

		@JvmStatic
		fun clampButtonWidth(holder: SurveyButtonsHolder, view: View) {
			// Example: on a 1080 px wide screen where 16dp is 48 px, maxWidth is 1080 − 96 = 984,
			// so a 1000 px button is set to 984.
			val marginsPx = holder.parent.context.dpToPx(16)
			val totalMarginsPx = marginsPx * 2 // слева + справа

			val maxWidth = holder.screenSize.width - totalMarginsPx

			if (view.width > maxWidth) {
				view.layoutParams.width = maxWidth.toInt()
				view.requestLayout()
			}
		}

		@JvmStatic
		fun onSurveyButtonClick(
			button: SurveyButton,
			holder: SurveyButtonsHolder,
			survey: SurveyButtons,
			callback: ChatAdapter.Callback,
			view: View?
		) {
			// Обработка нажатия на кнопку опроса, отлавливаем value
			button.value?.let { value ->
				val answer = holder.createSurveyAnswer(survey, value = value)

				if (answer != null) {
					callback.onButtonsSurveyClick(answer, value)
				} else {
					LoggerEdna.error("Ошибка отправки ответа на опрос. Сгенерированный ответ на опрос: ${survey.uuid}, кнопка value: ${button.value} равен null")
				}
			}
		}
	}
}
