package mappers

import android.graphics.Color
import app.onboarding3.OnboardingNetworkData
import app.onboarding4.OnboardingStepUiModel
import onboarding2.OnboardingFragmentState

/**
 * Makes the onboarding screen's state from the server's steps: a page per step, in the order given,
 * with the skip and next texts of the whole onboarding; the first step is open and the skip popup's
 * texts are kept for the dialog. Colours are the server's "#RRGGBB" strings; one that can't be read is none.
 */
class OnboardingMapper {

    fun map(data: OnboardingNetworkData): OnboardingFragmentState {
        val steps = data.steps.mapIndexed { index, step ->
            OnboardingStepUiModel(
                position = index,
                skipButtonText = data.skipAllButton,
                nextButtonText = data.furtherButton,
                title = step.title.orEmpty(),
                titleColor = color(step.titleColor),
                description = step.description,
                descriptionColor = color(step.descriptionColor),
                color = color(step.color),
                imageScreenTopUrl = step.image,
                // The server's steps carry no age question.
                isAdult = false,
                isGeoLocation = step.isGeolocation,
            )
        }
        return OnboardingFragmentState(
            steps = steps,
            currentStepIndex = if (steps.isEmpty()) null else 0,
            popupTitle = data.popUp.title,
            popupText = data.popUp.text,
            isLoading = false,
        )
    }

    private fun color(value: String?): Int? = value?.let { runCatching { Color.parseColor(it) }.getOrNull() }
}
