package questionnairemapping

import android.content.Context
import app.profile.model2.InputType
import app.profile.model2.ParcelableIdModel
import app.profile.model2.ProfileAnswerDatePickerUiModel
import app.profile.model2.ProfileAnswerUiModel
import app.profile.model2.ProfileAnswerWithOptionsUiModel
import app.profile.model2.ProfileQuestionUiModel
import app.profile.model2.QuestionStepUiModel
import app.profile.QuestionType
import io.reactivex.rxjava3.core.Flowable
import profile2.ProfileAnswer
import profile2.ProfileEntry
import profile2.ProfileQuestion
import profile2.ProgressEntity
import java.text.DateFormat

/** Makes the questionnaire screen's rows from its entries; a date answer shows in [dateFormat]. */
class QuestionnaireItemsMapper(val dateFormat: DateFormat) {

    // Maps each entry, in order, to one UI item. A trailing answer input may then be
    // appended.
    fun map(entries: List<ProfileEntry>, context: Context): List<ParcelableIdModel> = entries.run {
			mapTo(ArrayList<ParcelableIdModel>()) { profileEntity ->
				when (profileEntity) {
					is ProfileQuestion -> {
						// Date and email types take precedence over the answer flags. Other
						// questions without an answer get no input type.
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
						// The parent is searched among all entries, including later ones. Without
						// a parent that has options, the answer becomes a plain text answer.
						val parentQuestion = filterIsInstance<ProfileQuestion>().find { it.id == profileEntity.questionId }
						if (parentQuestion != null && parentQuestion.withAnswerOptions) {
							ProfileAnswerWithOptionsUiModel(profileEntity.questionId, profileEntity.questionType, parentQuestion.questionOptions, profileEntity.answer)
						} else {
							ProfileAnswerUiModel(profileEntity.questionId, profileEntity.questionType,
									when (profileEntity.questionType) {
										// A missing date answer becomes an empty string.
										QuestionType.DATE_OF_BIRTH -> profileEntity.dateAnswer?.let { dateFormat.format(it) }.orEmpty()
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
						// Options take precedence over a date picker. Text and email questions get
						// no input item here.
						if (withAnswerOptions) ProfileAnswerWithOptionsUiModel(id, questionType, answerOptions.orEmpty(), null)
						else if (inputType == InputType.DATE) ProfileAnswerDatePickerUiModel(id)
						else null
					}?.let { answerItem -> it += answerItem }
				}
			}
    }

    /** The rows as they are to show: all at once (the typing animation, QuestionnaireMapper's other kind, is not in). */
    fun animate(items: List<ParcelableIdModel>): Flowable<List<ParcelableIdModel>> = Flowable.just(items)
}
