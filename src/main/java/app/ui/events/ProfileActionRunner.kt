/*
 * Dispatches one of several unrelated deferred actions chosen by index, casting receiver and args
 * to the types that branch expects. The branches update the profile view model, report a
 * questionnaire click, show a promo error, open a settings link, copy a blur result into a bitmap,
 * claim a prize, open a deep link and show a tab badge count.
 */
package app.ui.events

import android.graphics.Bitmap
import app.animation.DefaultAnimationCallbacks
import app.animation.setVisibleAnimated
import app.badge.databinding.ViewTabBadgeBinding
import app.blur.RenderScriptBlurEngine
import app.deeplink.DeepLinkHandler
import app.deeplink.DeepLinkItem
import app.prize.PrizeFragment
import app.prize.action.TakePrizeClicked
import app.prize.model.PrizeUiModel
import app.profile.model.ProfileAdultUiModel
import app.profile.model.ProfileEmailUiModel
import app.solmetec.ProfileQuestionnaireItem
import app.solmetec.ProfileQuestionnaireItemClicked
import app.carousel2.PromoDetailsViewModel
import app.settings7.SettingsViewModel
import app.ui.badge.UpdateAnimatedTabBadgeArgs
import app.user.model.UserProfile
import ru.av.domain.entities.exception.UnauthorizedException
import ru.av.feature.solmetec.screens.solmetec.view.ProfileQuestionnaireFragment
import ru.av.feature.obrorix.screens.details.presentation.ProfileUnfilledException

// Runs the deferred action selected by [index] on [receiver] with [args]
class ProfileActionRunner(
    private val index: Int,
    private val receiver: Any?,
    private val args: Any?,
) : () -> Unit? {

    /**
     * Returns Unit in every branch except 6, which returns null when the bitmap or the blur output
     * allocation is missing, so a caller can tell whether pixels were copied.
     */
    override fun invoke(): Unit? {
        when (index) {
            0 -> (receiver as ProfileDataViewModel).sendVerificationEmail(args as ProfileEmailUiModel)
            1 -> (receiver as ProfileDataViewModel).updateAdult(args as ProfileAdultUiModel)
            2 -> (receiver as ProfileDataViewModel).updateUser(args as UserProfile)
            3 -> (receiver as ProfileQuestionnaireFragment).viewModel.onEvent(
                ProfileQuestionnaireItemClicked((args as ProfileQuestionnaireItem).id)
            )
            4 -> {
                val error = receiver as Throwable
                // Profile-unfilled and unauthorized errors are skipped, so only other errors reach
                // the promo view model's showError.
                if (error !is ProfileUnfilledException && error !is UnauthorizedException) {
                    val viewModel = args as PromoDetailsViewModel
                    viewModel.withState { viewModel.showError() }
                }
            }
            5 -> (receiver as SettingsViewModel).openLink(args as String)
            6 -> {
                val bitmap = receiver as Bitmap?
                if (bitmap != null) {
                    val allocation = (args as RenderScriptBlurEngine).outputAllocation
                    if (allocation != null) {
                        allocation.copyTo(bitmap)
                        return Unit
                    }
                }
                return null
            }
            7 -> (receiver as PrizeFragment).store.dispatch(TakePrizeClicked((args as PrizeUiModel).id))
            8 -> {
                val deepLink = (receiver as DeepLinkItem).deepLink
                // A deep link item without a link does nothing.
                if (deepLink != null) {
                    (args as DeepLinkHandler).router.openDeepLink(deepLink, false)
                }
            }
            else -> {
                // Any index outside 0..8 lands here, so a wrong index fails the cast unless
                // receiver really is a badge binding.
                val binding = receiver as ViewTabBadgeBinding
                binding.tagViewCounter.setText((args as UpdateAnimatedTabBadgeArgs).count.toString())
                // Shows the counter animated with a 300L duration, after its text is set from the
                // count, e.g. count 3 shows as "3".
                binding.tagViewCounter.setVisibleAnimated(
                    true,
                    300L,
                    DefaultAnimationCallbacks.onStart,
                    DefaultAnimationCallbacks.onEnd,
                )
            }
        }
        return Unit
    }
}
