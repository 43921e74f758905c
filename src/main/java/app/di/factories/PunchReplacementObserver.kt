/*
 * Observes one stream of values and renders them into the views of a PunchReplacementFragment,
 * choosing the handling by the mode fixed at construction. Mode 0 takes screen states: a data
 * state binds both the current and the new punch card and fills the description, warning and
 * replace button from the comparison result. Any other mode takes one-off effects: it toggles the
 * replace button's progress, or shows a success snackbar and then navigates to the loyalty feed.
 * Each value is cast to the type its mode expects, so a value of another type throws
 * ClassCastException.
 */
package app.di.factories

import androidx.core.content.ContextCompat

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import app.mapping3.NavigationEffect
import app.mapping3.PunchCardSubscribedNotification
import app.mapping3.PunchDataState
import app.mapping3.PunchEffect
import app.mapping3.PunchState
import app.mapping3.PunchStateBase
import app.module.Effect
import app.style.CartClearData
import snackbar.makeSnackbar
import app.ui.text.StyledTextBuilder
import ru.av.feature.loyalty.screens.zallavex.screens.punchreplacement.view.PunchReplacementFragment
import ru.av.vkusomania.R

/**
 * Mode 0 renders [PunchStateBase], any other mode handles [PunchEffect].
 */
internal class PunchReplacementObserver(
    private val fragment: PunchReplacementFragment,
    private val mode: Int
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (mode) {
            0 -> {
                // The loading state changes nothing, so the views keep whatever the last data
                // state drew.
                when (val state = value as PunchStateBase) {
                    PunchState.Loading -> Unit

                    is PunchDataState -> {
                        val binding = fragment.binding
                        val sourcePunch = state.currentPunch
                        val targetPunch = state.newPunch
                        val comparisonUiModel = state.comparisonResult
                        // bindReplaceCardViews is an extension declared on the fragment's
                        // companion, so `with` puts it in scope; it binds one card to its overlay
                        // image, image and cost tag.
                        with(PunchReplacementFragment) { sourcePunch.bindReplaceCardViews(
                            binding.imageViewCurrentPunchOverlay,
                            binding.imageViewCurrentPunch,
                            binding.tagViewCurrentPunchCost
                        ) }
                        with(PunchReplacementFragment) { targetPunch.bindReplaceCardViews(
                            binding.imageViewNewPunchOverlay,
                            binding.imageViewNewPunch,
                            binding.tagViewNewPunchCost
                        ) }

                        // description
                        binding.textViewDescription.text = comparisonUiModel.replacementDescription
                            .replace("{sourcePunchName}", sourcePunch.name)
                            .replace("{targetPunchName}", targetPunch.name)
                        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and
                        // throws IllegalArgumentException on anything it cannot parse.
                        val tintList = ColorStateList.valueOf(Color.parseColor(comparisonUiModel.warningIconTintColor))
                        TextViewCompat.setCompoundDrawableTintList(binding.textViewDescription, tintList)

                        // button
                        val button = comparisonUiModel.button
                        // The button is hidden when the comparison carries no button model.
                        binding.progressButtonReplacePunch.isVisible = button != null
                        if (button != null) {
                            binding.progressButtonReplacePunch.setText(button.text)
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
                        // Highlighting runs after the placeholders are replaced, so both names are
                        // present as literal substrings in the built text; highlightSubstring is
                        // an extension scoped to the fragment.
                        with(fragment) { styledTextBuilder.highlightSubstring(sourcePunch.name) }
                        with(fragment) { styledTextBuilder.highlightSubstring(targetPunch.name) }
                        binding.descriptionText.text = styledTextBuilder

                        // button
                        binding.progressButtonReplacePunch.apply {
                            isVisible = button != null
                            setText(button?.text)
                            // The listener is set again on every data state and forwards the click
                            // to the fragment.
                            setOnClickListener { fragment.onReplaceClick() }
                        }
                    }
                }
            }

            else -> {
                when (val effect = (value as Effect) as PunchEffect) {
                    is PunchEffect.ProgressEffect -> {
                        val binding = fragment.binding
                        // A hide effect always stops the progress, while a show effect starts it
                        // only when it is not already running, so repeated show effects do not
                        // restart it.
                        if (!effect.show) {
                            binding.progressButtonReplacePunch.stopProgress()
                        } else if (effect.show && !binding.progressButtonReplacePunch.inProgress) {
                            binding.progressButtonReplacePunch.startProgress()
                        }
                    }

                    is PunchCardSubscribedNotification -> {
                        // The snackbar needs an attached activity and its content view; when
                        // either is missing the message is skipped but the navigation below still
                        // happens.
                        val activity = fragment.activity
                        if (activity != null) {
                            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                            if (contentView != null) {
                                val notification = CartClearData(
                                    messageText = fragment.getString(R.string.punch_card_successfully_replaced, effect.punchCardName),
                                    iconResId = R.drawable.ic_16_checkmark,
                                    iconTintResId = R.color.accent_primary,
                                )
                                val snackbar = makeSnackbar(contentView, notification)
                                snackbar.duration = 0
                                snackbar.show()
                            }
                        }
                        fragment.actionProcessor.handle(NavigationEffect.loyaltyFeed)
                    }
                }
            }
        }
    }
}
