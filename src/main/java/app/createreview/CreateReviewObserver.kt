/*
 * Observer for two streams of the review fragment, picked by mode: state values set the send
 * button's progress and enabled flag and lock the inputs while loading, and effect values hide the
 * keyboard, show an error snackbar or restore the comment text.
 */
package app.createreview

import androidx.lifecycle.Observer
import keyboard.hideKeyboard
import com.google.android.material.snackbar.Snackbar
import ru.av.feature.productdetails.screens.createreview.CreateReviewFragment
import ru.av.vkusomania.R

internal class CreateReviewObserver(
    private val fragment: CreateReviewFragment,
    // 0 renders CreateReviewFragmentState, any other value handles effects
    private val mode: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 expects only CreateReviewFragmentState values; any other type fails the
                // cast.
                val t = value as CreateReviewFragmentState
                with(fragment.binding) {
                    if (t.isLoading) buttonCreateReviewAddReview.startProgress() else buttonCreateReviewAddReview.stopProgress()
                    buttonCreateReviewAddReview.isEnabled = t.isSendButtonEnabled
                    // While loading, the rating, comment and moderation link are disabled; for
                    // example isLoading true turns all three off, false turns them back on.
                    val enabled = !t.isLoading
                    ratingView.isEnabled = enabled
                    commentEdit.isEnabled = enabled
                    tvLinkToModerationDocument.isEnabled = enabled
                }
            }

            else -> {
                val effect = value as BaseQuestViewHolder
                // Effects other than these three are ignored.
                when (effect) {
                    EmptyReviewsUiModel.Success -> fragment.hideKeyboard(fragment.view)
                    EmptyReviewsUiModel.Error -> {
                        // Up to five lines of the error, with no close button.
                        Snackbar.make(fragment.binding.containerForSnackBar, R.string.product_create_review_moderation_rule_error, Snackbar.LENGTH_LONG)
                            .setTextMaxLines(5)
                            .show()
                    }

                    is CancelWriting -> {
                        // The field is replaced with the comment last saved in state, so text
                        // typed since then is dropped.
                        fragment.binding.commentEdit.setText(effect.initText)
                        fragment.hideKeyboard(fragment.view)
                    }
                }
            }
        }
    }

}
