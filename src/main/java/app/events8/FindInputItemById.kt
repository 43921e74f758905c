/*
 * Stores in the given reference the last question model whose id matches, searching from the list
 * end; other states or no match store null.
 */
package app.events8

import app.profile.model2.ProfileQuestionUiModel
import kotlin.jvm.internal.Ref

class FindInputItemById(private val result: Ref.ObjectRef<ProfileQuestionUiModel?>, private val id: Long) : Function1<ProfileScreenState, Unit> {
        override fun invoke(screenState: ProfileScreenState) {
                result.element = if (screenState !is QuestionnaireData) null else screenState.data.filterIsInstance<ProfileQuestionUiModel>().findLast { it.id == this.id }
        }
}
