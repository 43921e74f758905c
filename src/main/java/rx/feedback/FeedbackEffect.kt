package rx.feedback

import app.module.Effect
import kotlinx.parcelize.Parcelize

/** The feedback view model's one-off effects, for FeedbackPresenter. */
abstract class FeedbackEffect : Effect

/** Asks for the store prompt; [show] tells whether it shows. */
data class StoreService(val show: Boolean) : FeedbackEffect()

/** Asks the presenter to launch the in-app review. */
data object ItemsWrapper : FeedbackEffect()

/** The state after a positive answer: the thanks title and the suggest button. */
@Parcelize
data object FeedbackStateThanks : FeedbackViewState()
