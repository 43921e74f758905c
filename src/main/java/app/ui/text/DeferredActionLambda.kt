/*
 * A one-argument callback with two modes, fixed by whichever constructor built it. Mode 0
 * reschedules a task on a Handler. Mode 1 reads its argument as questionnaire state. When that
 * state holds data and a question with the stored id exists, it stores a copy carrying that
 * question's input type and the given answer.
 */
package app.ui.text

import android.os.Handler
import app.events8.EventFlagBase
import app.events8.IdleState
import app.events8.ProfileQuestionnaireViewModel
import app.events8.QuestionnaireData
import app.profile.model2.ProfileAnswerUiModel
import app.profile.model2.ProfileQuestionUiModel
import app.runner.TaskRunnable
import kotlin.jvm.internal.Lambda

class DeferredActionLambda : Lambda<Unit>, (Any?) -> Unit {

    private val mode: Int
    private val target: Any
    private val payload: Any
    // delay in milliseconds for mode 0, question id for mode 1
    private val delayOrItemId: Long

    constructor(handler: Handler, runnable: TaskRunnable, inputType: Long) : super(1) {
        this.mode = 0
        this.target = handler
        this.payload = runnable
        this.delayOrItemId = inputType
    }

    constructor(
        presenter: ProfileQuestionnaireViewModel,
        presenterInputType: Long,
        profileAnswerUiModel: ProfileAnswerUiModel
    ) : super(1) {
        this.mode = 1
        this.target = presenter
        this.delayOrItemId = presenterInputType
        this.payload = profileAnswerUiModel
    }

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val handler = target as Handler
                val runnable = payload as Runnable
                // Removing before posting means only the latest call's delay counts; calls at 0 ms
                // and 300 ms with a 500 ms delay run the task once, at 800 ms.
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, delayOrItemId)
            }
            else -> {
                when (val state = p1 as EventFlagBase) {
                    is QuestionnaireData -> {
                        val presenter = target as ProfileQuestionnaireViewModel
                        val item = presenter.findItemById(delayOrItemId)
                        // A missing id stores nothing; isAnswerErrorShown is true when the items
                        // hold no question or the last question is not required.
                        item?.let { profileQuestionUiModel ->
                            val updatedData = state.copy(
                                inputType = profileQuestionUiModel.inputType,
                                editableMessage = payload as ProfileAnswerUiModel,
                                isAnswerErrorShown = (state.items.filterIsInstance<ProfileQuestionUiModel>()
                                    .lastOrNull()?.let { !it.isRequired } ?: true)
                            )
                            presenter.store.a(updatedData)
                        }
                    }
                    IdleState -> {

                    }
                    else -> {

                    }
                }
            }
        }
    }
}
