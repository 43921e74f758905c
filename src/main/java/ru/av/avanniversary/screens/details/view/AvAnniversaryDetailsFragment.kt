/*
 * Shows anniversary details as a RecyclerView list, switching between a progress bar, an error
 * stub and the list as the observed state moves through Loading, ErrorState and Data.
 * onViewCreated takes the action processor and adapter from a per-fragment component and then
 * registers render on the view lifecycle. In the Data state, a scroll listener fades the toolbar
 * background according to whether the first list item is fully visible. The other states remove
 * that listener and reset the fade, so the next Data state installs it again.
 */
package ru.av.avanniversary.screens.details.view

import actionowner.ActionProcessorOwner
import app.events2.ActionProcessor
import actions.MappingActionProcessor
import android.os.Bundle
import android.view.View
import adapter.OnScrolledListener
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import anniversary.details.Data
import anniversary.details.DetailsFragmentState
import anniversary.details.ErrorState
import anniversary.details.KindConstants
import anniversary.details.Loading
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.FragmentAvAnniversaryDetailsBinding
import app.extensions.goBack
import app.model2.AvAnniversaryDetailsScreenArguments
import app.navigation2.requireNavigationControllerAny
import detailsadapter.DetailsAdapter
import detailscomponent.DetailsComponent
import detailscomponent.DetailsComponentImpl
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R

class AvAnniversaryDetailsFragment : BaseFragment(
    layoutId = R.layout.fragment_av_anniversary_details,
    topViewId = R.id.frameLayoutToolbarContainer,
), ActionProcessorOwner {
    override lateinit var actionProcessor: ActionProcessor
    /**
     * Built once per fragment instance on first access and kept when the view is recreated, while
     * the adapter is rebuilt with each new view.
     */
    private val scopeHolder: DetailsComponent by lazy { DetailsComponentImpl(this) }

    lateinit var adapter: DetailsAdapter
    val binding: FragmentAvAnniversaryDetailsBinding by viewBinding(FragmentAvAnniversaryDetailsBinding::bind)
    private var headerVisible = false

    /**
     * Read once on first access; requireArguments throws if the fragment has no arguments, and the
     * !! throws if the bundle has no parcelable under this key.
     */
    val screenArguments: AvAnniversaryDetailsScreenArguments by lazy(LazyThreadSafetyMode.NONE) {
        BundleCompat.getParcelable(
            requireArguments(),
            "ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment.ARGUMENTS",
            AvAnniversaryDetailsScreenArguments::class.java,
        )!!
    }

    /** The background while no details show (AnniversaryDetailsProvider's kind 1). */
    val defaultBackgroundColor by lazy { ContextCompat.getColor(requireContext(), R.color.white_100) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = scopeHolder as DetailsComponentImpl
        // The processor and adapter are set before observing because render writes to the adapter,
        // and reading a lateinit before it is assigned throws.
        actionProcessor = component.actionProcessor()
        adapter = DetailsAdapter(component.adapterActionProcessor())

        component.stateProvider().lifecycle.observe(viewLifecycleOwner, ::render)

        with(binding) {
            avRecyclerViewAnniversaryDetailsContent.adapter = adapter

            // The error stub's button retries.
            braveLinViewAnniversaryDetails.actionProcessor = MappingActionProcessor(actionProcessor) { KindConstants.RETRY }
            // The bar's back leaves the screen (the merged ActionForwarder's kind 0).
            navigationBarViewAnniversaryDetails.actionProcessor = ActionProcessor {
                this@AvAnniversaryDetailsFragment.requireNavigationControllerAny().goBack()
            }
        }
    }

    /**
     * Showing the header fades the toolbar background out to alpha 0, and hiding it fades back to
     * alpha 1, over 200 ms. Repeated calls with the same value return early, so continuous
     * scrolling does not restart the animation.
     */
    fun setHeaderVisible(visible: Boolean) {
        if (headerVisible != visible) {
            headerVisible = visible
            binding.viewToolbarBackground.animate()
                .alpha(if (visible) 0f else 1f)
                .setDuration(200)
                .start()
        }
    }

    fun updateHeaderVisibility() {
        // Does nothing if the list has no LinearLayoutManager.
        val layoutManager = binding.avRecyclerViewAnniversaryDetailsContent.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()

        // Only position 0 counts as the header showing. When no item is fully visible the call
        // returns RecyclerView.NO_POSITION (-1), which takes the hidden branch, as does a later
        // position such as 3.
        when (firstVisible) {
            0 -> setHeaderVisible(true)
            else -> setHeaderVisible(false)
        }
    }

    /** Draws the screen's state (the merged StateObserver's kind 0). */
    fun render(fragmentState: DetailsFragmentState) {
        with(binding) {
            // The bar and the toolbar color are applied before the data branch, so they update for
            // every data state.
            navigationBarViewAnniversaryDetails.uiModel = fragmentState.navigationBarUiModel
            viewToolbarBackground.setBackgroundColor(fragmentState.toolbarColor)
        }
        when (val dataState = fragmentState.dataState) {
            is Data -> with(binding) {
                progressBarAnniversaryDetails.isVisible = false
                braveLinViewAnniversaryDetails.isVisible = false
                avRecyclerViewAnniversaryDetailsContent.isVisible = true
                detailsRootLayout.setBackgroundColor(dataState.backgroundColor)
                // The listener is installed only on the first Data state after view creation or
                // after an Error or Loading state, and the immediate check sets the fade before
                // any scroll happens.
                if (avRecyclerViewAnniversaryDetailsContent.onScrolledListener == null) {
                    // Every scroll re-checks the header against the first fully visible item.
                    avRecyclerViewAnniversaryDetailsContent.onScrolledListener = OnScrolledListener { _ -> updateHeaderVisibility() }
                    updateHeaderVisibility()
                }
                adapter.submitList(dataState.detailsItems)
            }
            ErrorState -> with(binding) {
                progressBarAnniversaryDetails.isVisible = false
                braveLinViewAnniversaryDetails.isVisible = true
                avRecyclerViewAnniversaryDetailsContent.isVisible = false
                detailsRootLayout.setBackgroundColor(defaultBackgroundColor)
                // Resets the fade to hidden; clearing the listener makes the next Data state
                // install it again and re-check the first visible item.
                setHeaderVisible(false)
                avRecyclerViewAnniversaryDetailsContent.onScrolledListener = null
            }
            Loading -> with(binding) {
                progressBarAnniversaryDetails.isVisible = true
                braveLinViewAnniversaryDetails.isVisible = false
                avRecyclerViewAnniversaryDetailsContent.isVisible = false
                detailsRootLayout.setBackgroundColor(defaultBackgroundColor)
                setHeaderVisible(false)
                avRecyclerViewAnniversaryDetailsContent.onScrolledListener = null
            }
            else -> Unit
        }
    }
}
