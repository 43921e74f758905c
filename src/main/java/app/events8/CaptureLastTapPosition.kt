/*
 * Stores a questionnaire state's last tapped question position in the given reference, or null for
 * any other state.
 */
package app.events8

import kotlin.jvm.internal.Ref

class CaptureLastTapPosition(private val result: Ref.ObjectRef<Int?>) : Function1<ProfileScreenState, Unit> {
        override fun invoke(screenState: ProfileScreenState) {
              result.element = (if (screenState !is QuestionnaireData) null else screenState.lastTapAnimatedQuestionPosition)
        }

}
