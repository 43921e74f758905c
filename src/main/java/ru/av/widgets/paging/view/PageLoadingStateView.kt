/*
 * A frame showing either a loading spinner or an error block with a retry button, switched by
 * assigning state. The retry button forwards a new ErrorState.RetryAction to actionProcessor, and
 * the view itself does nothing further with the click.
 */
package ru.av.widgets.paging.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.errors.BaseState
import app.errors.EmptyState
import app.errors.ErrorState
import app.events2.EventHandler
import ru.av.vkusomania.databinding.ViewPageLoadingStateBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import ru.av.vkusomania.R

class PageLoadingStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0, 0) {

    private val binding: ViewPageLoadingStateBinding

    var actionProcessor: EventHandler? = null

    /**
     * The initial EmptyState does not run the setter, so the views keep their layout visibility
     * until state is first assigned; any value other than EmptyState or an ErrorState is stored
     * but leaves the views as they were.
     */
    var state: BaseState = EmptyState
        set(value) {
            field = value
            when (value) {
                // Loading: spinner shown, error block and retry button hidden.
                EmptyState -> {
                    binding.linearLayoutErrorState.isVisible = false
                    binding.progressBarLoading.isVisible = true
                    binding.buttonRetry.isVisible = false
                }

                is ErrorState -> {
                    // Error: the message comes from the state and the title from the
                    // paging_error_title string, with the spinner hidden and retry shown.
                    binding.linearLayoutErrorState.isVisible = true
                    binding.textViewErrorMessage.apply {
                        text = value.message
                    }
                    binding.textViewErrorTitle.apply {
                        text = context.getString(R.string.paging_error_title)
                    }
                    binding.progressBarLoading.isVisible = false
                    binding.buttonRetry.isVisible = true
                }
            }
        }

    init {
        inflate(context, R.layout.view_page_loading_state, this)
        // These lookups only check that each required view exists, throwing with the resource name
        // if not; the binding is then built from the same inflated views.
        val buttonRetry = findViewById<MaterialButton>(R.id.buttonRetry)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.buttonRetry)
            )
        val linearLayoutErrorState = findViewById<LinearLayout>(R.id.linearLayoutErrorState)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.linearLayoutErrorState)
            )
        val progressBarLoading = findViewById<CircularProgressIndicator>(R.id.progressBarLoading)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.progressBarLoading)
            )
        val textViewErrorMessage = findViewById<AppCompatTextView>(R.id.textViewErrorMessage)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewErrorMessage)
            )
        val textViewErrorTitle = findViewById<AppCompatTextView>(R.id.textViewErrorTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewErrorTitle)
            )
        binding = ViewPageLoadingStateBinding.bind(this)
        // With no actionProcessor set, retry clicks are dropped.
        buttonRetry.setOnClickListener {
            actionProcessor?.handle(
                ErrorState.RetryAction()
            )
        }
    }
}
