/*
 * Rx consumer that routes one view-model stream value, chosen by index, into an effect, a state
 * update or an error display with a retry.
 */
package app.ui.events

import app.profile.model.ProfileDataUiModel
import bonus.account.UserTheme as ProfileTheme
import io.reactivex.rxjava3.functions.Consumer

// Handles one of the view model's stream results, selected by [index]
class ProfileEventConsumer(
    private val target: ProfileDataViewModel,
    private val index: Int,
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (index) {
            0 -> {
                // The Boolean's value is never checked, so true and false both emit
                // OperationCompleted.
                value as Boolean
                target.emitEffect(OperationCompleted)
            }
            1 -> {
                val theme = value as ProfileTheme
                // Only theme color and image URL change; the status is kept.
                target.addListener { it.copy(themeColor = theme.color, imageUrl = theme.imageUrl) }
            }
            2 -> {
                val profile = value as ProfileDataUiModel
                // The reducer replaces only the status with the loaded profile, keeping theme
                // color and image URL.
                target.addListener(SetProfileStateLambda(profile, 1))
            }
            else -> {
                val error = value as Throwable
                // The retry calls observeProfile again to resubscribe to the profile stream.
                target.errorHandler.showError(error) { target.observeProfile() }
            }
        }
    }
}
