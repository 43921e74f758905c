/*
 * Click listener that sends a skip or next action to the onboarding fragment's view model,
 * choosing between them by the integer given at construction.
 */
package app.onboarding.ui

import android.view.View
import onboarding2.PrimaryButtonClick as NextAction
import onboarding2.SecondaryButtonClick as SkipAction
import ru.av.feature.onboarding.screens.onboarding.view.OnboardingFragment

class OnboardingClickListener(
    private val fragment: OnboardingFragment,
    private val action: Int
) : View.OnClickListener {

    // 0 sends the skip action, any other value the next action
    override fun onClick(v: View?) {
        when (action) {
            // The view model is read from the fragment when the click happens, not when the
            // listener is created.
            0 -> fragment.viewModel.handle(SkipAction)
            else -> fragment.viewModel.handle(NextAction)
        }
    }
}
