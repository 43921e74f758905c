package app.tutorial.popup

import android.view.View
import app.graphics.DialogUiModel
import app.tutorial.FinishTutorialEvent

/**
 * Click handler for the finish and close buttons; index is stored but does not change the event
 * sent.
 */
class PopupActionClickListener(
    val owner: PopupState,
    val uiModel: DialogUiModel,
    val index: Int
) : View.OnClickListener {
    // The finish and close buttons report the same event.
    override fun onClick(v: View?) {
        // A null listener makes the click a no-op.
        owner.listener?.handle(
            FinishTutorialEvent(uiModel.currentStep, uiModel.maxSteps)
        )
    }
}
