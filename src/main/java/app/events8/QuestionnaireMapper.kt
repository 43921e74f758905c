/*
 * Converts questionnaire data in one of two modes picked by i. With 0, it maps domain profile
 * entries into UI models and appends an input item after a trailing question. With any other
 * value, it splits a UI list into trailing questions to animate and items to show at once. It
 * reads the last tapped position from the view model's state through CaptureLastTapPosition. It
 * then hands the split and the full list to QuestionnaireEffectHandler instances 0 and 1.
 */
package app.events8

import app.profile.model2.InputType
import app.profile.model2.ParcelableIdModel
import app.profile.model2.ProfileAnswerDatePickerUiModel
import app.profile.model2.ProfileAnswerUiModel
import app.profile.model2.ProfileAnswerWithOptionsUiModel
import app.profile.model2.ProfileQuestionUiModel
import app.profile.model2.QuestionStepUiModel
import profile2.ProfileAnswer
import profile2.ProfileEntry
import profile2.ProfileQuestion
import profile2.ProgressEntity
import profile2.QuestionType
import java.util.LinkedList
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class QuestionnaireMapper(private val presenter: ProfileQuestionnaireViewModel, private val i: Int) : eh.i_2<Any, Any> {
        @Suppress("UNCHECKED_CAST")
        override fun apply(t: Any): Any = when (i) {

       	  0 -> (t as List<ProfileEntry>).run {
			mapTo(ArrayList<ParcelableIdModel>()) { profileEntity ->
				when (profileEntity) {
					is ProfileQuestion -> {
						// Order matters here. Type checks win over answer flags, so an EMAIL
						// question with answer options still gets InputType.EMAIL. A question with
						// no answer and no special type gets null.
						val inputType = when {
							profileEntity.questionType == QuestionType.DATE_OF_BIRTH -> InputType.DATE
							profileEntity.questionType == QuestionType.EMAIL -> InputType.EMAIL
							profileEntity.hasAnswer && profileEntity.withAnswerOptions -> InputType.OPTION
							profileEntity.hasAnswer && !profileEntity.withAnswerOptions -> InputType.TEXT
							else -> null
						}
						ProfileQuestionUiModel(profileEntity.id, profileEntity.position, profileEntity.questionText,
								profileEntity.hasAnswer, profileEntity.questionType, profileEntity.linkToForm,
								profileEntity.isFinal, true, false, profileEntity.isRequired,
								profileEntity.hasAnswer || profileEntity.isFinal, inputType,
								profileEntity.withAnswerOptions, profileEntity.questionOptions)
					}
					is ProfileAnswer -> {
						// The parent is searched in the same entry list, so an answer whose
						// question isn't in this batch falls back to a plain answer model.
						val parentQuestion = filterIsInstance<ProfileQuestion>().find { it.id == profileEntity.questionId }
						if (parentQuestion != null && parentQuestion.withAnswerOptions) {
							ProfileAnswerWithOptionsUiModel(profileEntity.questionId, profileEntity.questionType, parentQuestion.questionOptions, profileEntity.answer)
						} else {
							ProfileAnswerUiModel(profileEntity.questionId, profileEntity.questionType,
									when (profileEntity.questionType) {
										// Date-of-birth answers are formatted with the view
										// model's date format. A missing date becomes an empty
										// string, as does a missing text answer.
										QuestionType.DATE_OF_BIRTH -> profileEntity.dateAnswer?.let { presenter.questionnaireItemsMapper.dateFormat.format(it) }.orEmpty()
										else -> profileEntity.answer.orEmpty()
									}
							)
						}

					}
					is ProgressEntity -> QuestionStepUiModel(profileEntity.value, profileEntity.stepsCount, profileEntity.questionId)
					else -> throw NoWhenBranchMatchedException()
				}
			}.also {
				// The last question gets its answer input appended: options or a date picker
				when(it.lastOrNull()) {
					is ProfileQuestionUiModel -> (it.last() as ProfileQuestionUiModel).run {
						// Text and email questions get nothing appended. The options item starts
						// with a null answer.
						if (withAnswerOptions) ProfileAnswerWithOptionsUiModel(questionId, questionType, answerOptions.orEmpty(), null)
						else if (inputType == InputType.DATE) ProfileAnswerDatePickerUiModel(questionId)
						else null
					}?.let { answerItem -> it += answerItem }
				}
			}
		}
          else -> (t as List<ParcelableIdModel>).run items@{
			// -1 matches no index, so with no tapped position every trailing question can be
			// animated. The value is read right after the call, so it counts only if the callback
			// ran within that call.
			val lastTappedQuestionPosition = Ref.ObjectRef<Int?>()
			presenter.captureLastTapPosition(CaptureLastTapPosition(lastTappedQuestionPosition))
			val animatedBotChatMessagesPosition: Int = lastTappedQuestionPosition.element ?: -1
			// Trailing questions are collected from the end of the list to be shown with a typing animation
			val typingAnimationCollections = if (isEmpty()) TypingAnimationCollections(Stack(), emptyList()) else {
				// The walk goes from the end, since peek and pop see the last original item first.
				// Trailing questions are pushed and then popped. Unanswered option inputs and date
				// pickers are popped without being kept. An answer, an answered options item or a
				// step stops the walk, and the remaining items, back in original order, become
				// withoutAnimationItems.
				LinkedList(reversed()).run {
					val result = Stack<ParcelableIdModel>()
					// A question at the tapped position is neither pushed nor popped, so every
					// later iteration peeks it again. The walk in effect stops there and keeps it
					// unanimated. A type matched by no branch stalls the walk the same way.
					repeat(size) {
						peek().let { profileMessage ->
							when (profileMessage) {
								is ProfileQuestionUiModel ->
									if (animatedBotChatMessagesPosition == this@items.indexOf(profileMessage)) return@repeat else result += profileMessage.apply { pop() }
								is ProfileAnswerUiModel -> return@run TypingAnimationCollections(result, toList().reversed())
								is ProfileAnswerWithOptionsUiModel ->
									if (profileMessage.answer != null) return@run TypingAnimationCollections(result, toList().reversed()) else pop()
								is ProfileAnswerDatePickerUiModel ->
									pop()
								is QuestionStepUiModel -> return@run TypingAnimationCollections(result, toList().reversed())
							}
						}
					}
					// Take [Q1, A1, Q2, Q3, unanswered options] with no tap. The options item is
					// dropped, Q3 and then Q2 are pushed, and A1 stops the walk. The stack pops Q2
					// first, and [Q1, A1] is shown at once.
					TypingAnimationCollections(result, toList().reversed())
				}
			}
			// The count of questions to animate is passed here. Handler 0 and handler 1 each get
			// the view model, the split and the full list.
			val userResponseCommandOrUnknownBotReply = bh.e_2.D(1500L, 1500L, TimeUnit.MILLISECONDS, yh.e_2.b)
					.S(typingAnimationCollections.typingAnimatedQuestions.size.toLong())
					.r(QuestionnaireEffectHandler(presenter, typingAnimationCollections, this, 0))
			kh.k0_2(userResponseCommandOrUnknownBotReply,
					QuestionnaireEffectHandler(presenter, typingAnimationCollections, this, 1), b5.e1_2.l, b5.e1_2.k)
		}
        }
}
