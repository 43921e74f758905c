/*
 * Sends the first-button event to the view model's no-matching-cards handler when which is 0, and
 * the second-button event for any other value.
 */
package app.payment3

import android.view.View
import app.ui.ErrorCallback

/**
 * Слушатель нажатий: отправляет во вьюмодель событие, выбранное по which
 */
class ClickListener(
    private val errorCallback: ErrorCallback,
    private val which: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (which) {
            0 -> {
                errorCallback.viewModel.onNoMatchingCardsEvent(SdkEvents.FIRST_BUTTON_CLICKED)
            }

            else -> {
                errorCallback.viewModel.onNoMatchingCardsEvent(SdkEvents.SECOND_BUTTON_CLICKED)
            }
        }
    }
}
