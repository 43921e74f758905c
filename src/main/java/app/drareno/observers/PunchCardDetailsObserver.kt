/*
 * Drives the punch card details fragment from one of two observed streams, chosen by kind. With
 * kind 0, each state value either toggles the loading overlay and the error view, or rebuilds the
 * step rows, counter, texts and subscribe button from the loaded punch model. With any other kind,
 * each effect either starts or stops the subscribe button's progress, or shows a subscription
 * snackbar and then sends SUBSCRIBED_SHOWN through the fragment's action processor. Values are
 * cast by kind, so each instance must observe the stream its kind names, or onChanged throws a
 * ClassCastException.
 */
package app.drareno.observers

import androidx.core.content.ContextCompat

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.module.Effect
import utils.parseHtml
import images.loadImage
import app.punchcard.presentation.DataLoadingError
import app.punchcard.presentation.PunchCardDetailsLoading
import app.punchcard.presentation.PunchCardSubscribedNotification
import app.punchcard.presentation.PunchCardDetailsEvents
import app.punchcard.presentation.PunchCardDetailsEffect
import app.punchcard.presentation.PunchCardDetailsLoaded
import app.punchcard.presentation.PunchCardDetailsState
import app.punchcard.presentation.PunchCardDetailsProgressEffect
import ui.punchcard.PunchStepWidget
import ru.av.feature.loyalty.screens.zallavex.widgets.setCostTag
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.view.PunchCardDetailsFragment
import ru.av.vkusomania.R
import snackbar.makeSnackbar
import app.style.CartClearData
import app.ui.text.StyledTextBuilder
import feedui.ButtonUiModel
import feedui.LinkUiModel

// kind 0 observes the screen state, any other kind the one-off effects
class PunchCardDetailsObserver<T>(
    val fragment: PunchCardDetailsFragment,
    val kind: Int
) : Observer<T> {

    override fun onChanged(value: T) {
        when (kind) {
            0 -> {
                // A value that is not a PunchCardDetailsState throws here, so a kind-0 observer
                // must only be attached to the state stream.
                val state = value as PunchCardDetailsState
                with(fragment) {
                    when (state) {
                        PunchCardDetailsLoading -> {
                            binding.frameLayoutLoadingOverlay.isVisible = true
                            // While loading, the overlay covers the content and the error view
                            // stays hidden.
                            binding.drareNoBraveLinView.isVisible = false
                        }

                        is DataLoadingError -> {
                            // On error the overlay is removed and the error view shown instead.
                            binding.frameLayoutLoadingOverlay.isVisible = false
                            binding.drareNoBraveLinView.isVisible = true
                        }

                        is PunchCardDetailsLoaded -> {
                            val punch = state.punchModel
                            binding.imageViewPunch.loadImage(
                                url = punch.imageUrl,
                                placeholder = R.drawable.ic_24_image
                            )
                            // The rows are cleared before refilling, so a repeated Loaded state
                            // replaces the step widgets rather than appending a second set.
                            binding.linearLayoutStepsFirstRow.removeAllViews()
                            binding.linearLayoutStepsSecondRow.removeAllViews()
                            binding.linearLayoutStepsThirdRow.removeAllViews()
                            val totalSteps = punch.totalSteps
                            // The third row is hidden for ten steps or fewer, since only the
                            // three-row branch below adds to it.
                            binding.linearLayoutStepsThirdRow.isVisible = totalSteps > 10
                            // More than ten steps are spread over three rows, otherwise over two
                            if (totalSteps > 10) {
                                for (i in 1..totalSteps) {
                                    val stepUiModel = PunchStepWidget(
                                        requireContext(),
                                        punch.getStepUiModel(i)
                                    )
                                    // Steps go round-robin by i % 3. With 12 steps, steps 1, 4, 7
                                    // and 10 land in the first row, 2, 5, 8 and 11 in the second,
                                    // 3, 6 and 9 in the third, and 12 in the first, giving rows of
                                    // 5, 4 and 3. With 11 steps the rows get 4, 4 and 3.
                                    when (i % 3) {
                                        1 -> binding.linearLayoutStepsFirstRow.addView(stepUiModel)
                                        2 -> binding.linearLayoutStepsSecondRow.addView(stepUiModel)
                                        // The twelfth step goes to the first row instead of the third
                                        0 -> if (i == 12) {
                                            binding.linearLayoutStepsFirstRow.addView(stepUiModel)
                                        } else {
                                            binding.linearLayoutStepsThirdRow.addView(stepUiModel)
                                        }
                                    }
                                }
                            } else {
                                for (i in 1..totalSteps) {
                                    val stepUiModel = PunchStepWidget(
                                        requireContext(),
                                        punch.getStepUiModel(i)
                                    )
                                    // Odd steps fill the first row and even steps the second. With
                                    // 7 steps the first row gets 1, 3, 5 and 7 and the second gets
                                    // 2, 4 and 6.
                                    when (i % 2) {
                                        1 -> binding.linearLayoutStepsFirstRow.addView(stepUiModel)
                                        0 -> binding.linearLayoutStepsSecondRow.addView(stepUiModel)
                                    }
                                }
                            }
                            // Runs only after every step widget is in its row, first for the
                            // second and third rows, then for the first and second.
                            addPlaceholderViews(
                                binding.linearLayoutStepsSecondRow,
                                binding.linearLayoutStepsThirdRow,
                                punch
                            )
                            addPlaceholderViews(
                                binding.linearLayoutStepsFirstRow,
                                binding.linearLayoutStepsSecondRow,
                                punch
                            )
                            binding.title.text = punch.name
                            // The counter shows the completed count in the big title appearance,
                            // followed by the delimiter string and the plain total. For 3 of 10
                            // steps, that is a large "3", the delimiter, then "10".
                            val counterText = StyledTextBuilder()
                            counterText.appendStyled(
                                text = punch.stepsCompleted.toString(),
                                span = TextAppearanceSpan(
                                    requireContext(),
                                    R.style.TextAppearance_PunchCard_Big_Title
                                )
                            )
                            counterText.append(getString(R.string.punch_card_steps_counter_delimiter))
                            counterText.append(punch.totalSteps.toString())
                            binding.counter.text = counterText
                            val resetProgressText = punch.resetProgressText
                            binding.resetProgressText.apply {
                                text = resetProgressText
                                // The reset text view is hidden when the text is null, empty or
                                // only whitespace.
                                isVisible = !resetProgressText.isNullOrBlank()
                            }
                            // The description is parsed as HTML. The LinkMovementMethod set next
                            // makes any links in it respond to taps.
                            binding.description.text =
                                parseHtml(punch.description)
                            binding.description.movementMethod =
                                LinkMovementMethod.getInstance()
                            binding.progressButtonSubscribePunch.apply {
                                // The subscribe button and the cost group are shown only while
                                // showActionButton is true (not for a joined card alone in its widget).
                                if (state.showActionButton) {
                                    isVisible = true
                                    val punchBackgroundButtonColor =
                                        ContextCompat.getColor(requireContext(), R.color.accent_primary)
                                    val button: ButtonUiModel? = punch.button
                                    // The punch's own button is used only when no background color is set
                                    val uiModel = button?.takeIf { punch.backgroundColor.isNullOrBlank() }
                                        ?: ButtonUiModel(
                                            punchBackgroundButtonColor,
                                            null,
                                            getString(R.string.punch_details_subscribe_to_punch),
                                            button?.link?.let { link ->
                                                LinkUiModel(
                                                    value = link.value,
                                                    linkType = link.linkType
                                                )
                                            }
                                        )
                                    text = uiModel.text
                                    // A button model without a background color falls back to the
                                    // filled button background color.
                                    backgroundTintList = ColorStateList.valueOf(
                                        uiModel.backgroundColor
                                            ?: ContextCompat.getColor(requireContext(), R.color.button_filled_background_color)
                                    )
                                    setOnClickListener { onSubscribeClick() }
                                    val costTag = punch.costTag
                                    // The cost text and tag are filled whenever the button is
                                    // shown, even when the cost group below stays hidden.
                                    binding.costText.text = costTag.payAttentionText
                                    binding.tagViewPunchCost.setCostTag(costTag)
                                    // The cost group needs both showActionButton and
                                    // punch.subscribed to be true.
                                    binding.groupPunchCost.isVisible = punch.subscribed
                                } else {
                                    isVisible = false
                                    binding.groupPunchCost.isVisible = false
                                }
                            }
                            binding.tagUiModelView.uiModel = punch.tagUiModel
                            // The overlay and error view are hidden only after all content is
                            // filled in.
                            binding.frameLayoutLoadingOverlay.isVisible = false
                            binding.drareNoBraveLinView.isVisible = false
                        }
                    }
                }
            }

            else -> {
                // The effect stream's values must be PunchCardDetailsEffect instances; anything
                // else throws a ClassCastException here.
                val effect = (value as Effect) as PunchCardDetailsEffect
                when (effect) {
                    is PunchCardDetailsProgressEffect -> {
                        val inProgress = effect.inProgress
                        fragment.binding.apply {
                            // A false flag always stops the progress. A true flag starts it only
                            // if the button is not already in progress, so repeated true effects
                            // do not restart it.
                            if (!inProgress) {
                                progressButtonSubscribePunch.stopProgress()
                            } else if (inProgress && !progressButtonSubscribePunch.inProgress) {
                                progressButtonSubscribePunch.startProgress()
                            }
                        }
                    }

                    is PunchCardSubscribedNotification -> {
                        val punchCardName = effect.punchCardName
                        // The snackbar is attached to the activity's content view and is skipped
                        // when the fragment has no activity or that view is not found.
                        fragment.activity?.findViewById<ViewGroup>(android.R.id.content)
                            ?.let { root ->
                                val style = CartClearData(
                                    messageText = fragment.getString(
                                        R.string.punch_card_successfully_subscribed,
                                        punchCardName
                                    ),
                                    iconResId = R.drawable.ic_24_checkmark,
                                    iconTintResId = R.color.accent_primary,
                                )
                                val snackbar = makeSnackbar(root, style)
                                snackbar.duration = 0
                                snackbar.show()
                            }
                        // SUBSCRIBED_SHOWN is sent whether or not the snackbar could be shown.
                        fragment.actionProcessor.handle(PunchCardDetailsEvents.SUBSCRIBED_SHOWN)
                    }
                }
            }
        }
    }
}
