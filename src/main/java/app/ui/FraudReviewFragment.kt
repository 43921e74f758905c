package app.ui

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment3.FraudMonReviewViewModel2
import app.payment3.FragmentBinding
import app.payment3.ScreenComponent
import kotlinx.coroutines.launch
import spay.sdk.SdkComponentHolder
import util.Preconditions

internal class FraudReviewFragment : BaseBindingFragment<FraudMonReviewViewModel2, FragmentBinding>() {

    override fun getViewModelClass() = FraudMonReviewViewModel2::class.java

    /**
     * With no registered component, viewModelFactory stays unset; a component that is not a
     * ScreenComponent makes the cast throw.
     */
    override fun injectDependencies() {
        val component = SdkComponentHolder.Components.component
        if (component != null) {
            viewModelFactory = (component as ScreenComponent).fraudReviewFactory.get()
        }
    }

    override fun observeViewModel() {
        val reviews = Preconditions.asFlow(viewModel.reviewFlow)
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // Only ReviewFlow events are handled; any other event type is ignored.
                reviews.collect { event ->
                    when(event) {
                        is ReviewFlow -> {
                            // Collection runs only while STARTED, so the fragment is attached and
                            // requireContext does not throw here.
                            Toast.makeText(
                                this@FraudReviewFragment.requireContext(),
                                event.text,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    override fun createBinding() = FragmentBinding.inflate(layoutInflater)

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
