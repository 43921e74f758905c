/*
 * Stores the last question model of a questionnaire state in the given reference; any other state,
 * or a state with no question, stores null.
 */
package app.events8

import app.profile.model2.ProfileQuestionUiModel
import kotlin.jvm.internal.Ref

class CaptureLastInputItem(private val result: Ref.ObjectRef<ProfileQuestionUiModel?>) : Function1<ProfileScreenState, Unit> {
        override fun invoke(screenState: ProfileScreenState) {
                result.element = if (screenState !is QuestionnaireData) null else screenState.data.filterIsInstance<ProfileQuestionUiModel>().lastOrNull()
        }
}
