package app.di.factories

import androidx.core.content.ContextCompat

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import app.mapping3.ProgressEffect
import app.mapping3.PunchDataState
import app.mapping3.PunchReplacedEffect
import app.mapping3.PunchReplacementCompleted
import app.mapping3.PunchReplacementEffect
import app.mapping3.PunchReplacementLoading
import app.mapping3.PunchReplacementState
import app.module.Effect
import app.screens.actions.ClickActionListener
import app.ui.notification.NotificationBuilder
import app.ui.snackbar.SnackbarFactory
import app.ui.text.StyledTextBuilder
import ru.av.feature.loyalty.screens.zallavex.screens.punchreplacement.view.PunchReplacementFragment
import ru.av.vkusomania.R

/**
 * Mode 0 renders [PunchReplacementState], any other mode handles [PunchReplacementEffect].
 */
class PunchReplacementObserver(
    private val fragment: PunchReplacementFragment,
    private val mode: Int
) : Observer<Any> {
    /**
     * The mode chosen at construction decides how value is cast, so a value of the other kind
     * throws ClassCastException.
     */
    override fun onChanged(value: Any) {
        when (mode) {
            0 -> {
                when (val state = value as PunchReplacementState) {
                    // While loading nothing is redrawn, so views keep whatever the previous state
                    // put there.
                    PunchReplacementLoading -> Unit

                    is PunchDataState -> {
                        val binding = fragment.binding
                        val sourcePunch = state.sourcePunch
                        val targetPunch = state.targetPunch
                        val comparisonUiModel = state.comparison
                        // The "current" views always show the source punch and the "new" views the
                        // target punch.
                        fragment.bindPunchCardViews(
                            sourcePunch,
                            binding.imageViewCurrentPunchOverlay,
                            binding.imageViewCurrentPunch,
                            binding.tagViewCurrentPunchCost
                        )
                        fragment.bindPunchCardViews(
                            targetPunch,
                            binding.imageViewNewPunchOverlay,
                            binding.imageViewNewPunch,
                            binding.tagViewNewPunchCost
                        )

                        // description
                        binding.textViewDescription.text = comparisonUiModel.replacementDescription
                            .replace("{sourcePunchName}", sourcePunch.name)
                            .replace("{targetPunchName}", targetPunch.name)
                        // Color.parseColor throws IllegalArgumentException if the tint string is
                        // not a colour it can parse.
                        val tintList = ColorStateList.valueOf(Color.parseColor(comparisonUiModel.warningIconTintColor))
                        TextViewCompat.setCompoundDrawableTintList(binding.textViewDescription, tintList)

                        // button
                        val button = comparisonUiModel.button
                        // With no button model the button is hidden and its text and tint are left
                        // as they were.
                        binding.progressButtonReplacePunch.isVisible = button != null
                        if (button != null) {
                            binding.progressButtonReplacePunch.setText(button.text)
                            // A missing backgroundColor falls back to the theme's filled-button
                            // colour resource.
                            binding.progressButtonReplacePunch.backgroundTintList = ColorStateList.valueOf(
                                button.backgroundColor ?: ContextCompat.getColor(fragment.requireContext(), R.color.button_filled_background_color)
                            )
                        }

                        // warning
                        val styledTextBuilder = StyledTextBuilder()
                        styledTextBuilder.append(
                            comparisonUiModel.replacementWarning
                                .replace("{sourcePunchName}", sourcePunch.name)
                                .replace("{targetPunchName}", targetPunch.name)
                        )
                        // Highlighting runs after the placeholders are replaced, so it can find
                        // the real punch names in the text.
                        fragment.highlightPunchName(styledTextBuilder, sourcePunch.name)
                        fragment.highlightPunchName(styledTextBuilder, targetPunch.name)
                        binding.descriptionText.text = styledTextBuilder

                        // button
                        binding.progressButtonReplacePunch.apply {
                            // Visibility and text are set again here, and the click listener is
                            // attached even when the button is hidden.
                            isVisible = button != null
                            setText(button?.text)
                            setOnClickListener(ClickActionListener(fragment, 18))
                        }
                    }
                }
            }

            else -> {
                when (val effect = (value as Effect) as PunchReplacementEffect) {
                    is ProgressEffect -> {
                        val binding = fragment.binding
                        // Progress is hidden whenever it is off, but shown only if not already
                        // running, so repeated true effects do not restart it.
                        if (!effect.isInProgress) {
                            binding.progressButtonReplacePunch.hideProgress()
                        } else if (effect.isInProgress && !binding.progressButtonReplacePunch.inProgress) {
                            binding.progressButtonReplacePunch.showProgress()
                        }
                    }

                    is PunchReplacedEffect -> {
                        // Without an activity or its content view the snackbar is skipped.
                        val activity = fragment.activity
                        if (activity != null) {
                            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                            if (contentView != null) {
                                val notification = NotificationBuilder()
                                notification.text = fragment.getString(R.string.punch_card_successfully_replaced, effect.punchName)
                                notification.iconRes = R.drawable.ic_16_checkmark
                                notification.iconTintRes = R.color.accent_primary
                                val snackbar = SnackbarFactory.make(contentView, notification.build(), null, 12)
                                snackbar.duration = 0
                                snackbar.show()
                            }
                        }
                        // Completion is always reported, whether or not the snackbar appeared.
                        fragment.viewModel.onAction(PunchReplacementCompleted)
                    }
                }
            }
        }
    }
}
