package ru.av.avanniversary.screens.details.view

import actionowner.ActionProcessorOwner
import app.events2.ActionProcessor
import actions.MappingActionProcessor
import android.os.Bundle
import android.view.View
import androidx.activity.b0_2
import androidx.recyclerview.widget.LinearLayoutManager
import ru.av.core.viewbindingpropertydelegate.viewBinding
import bindings.FragmentAvAnniversaryDetailsBinding
import companions.FragmentCompanion
import detailsadapter.DetailsAdapter
import detailsadapter.DetailsItemCallback
import detailscomponent.DetailsComponent
import detailscomponent.DetailsComponentImpl
import fragmentlambdas.ArgumentsInitializer
import fragmentlambdas.DetailsActionProcessor
import fragmentlambdas.DetailsLazyInitializer
import app.observers2.StateObserver
import holders.ComponentHolder
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import app.store3.LifecycleHolder

/**
 * Details screen. The view is wired in onViewCreated from a component created lazily on first
 * access.
 */
class AvAnniversaryDetailsFragment : BaseFragment(
    layoutId = R.layout.fragment_av_anniversary_details,
    appBarLayoutId = R.id.frameLayoutToolbarContainer,
), ActionProcessorOwner {
    override lateinit var actionProcessor: ActionProcessor
    private val scopeHolder: DetailsComponent by lazy(DetailsLazyInitializer(this, 0))

    private lateinit var stateProvider: LifecycleHolder<*>
    private lateinit var componentHolder: ComponentHolder
    private lateinit var adapter: DetailsAdapter
    val binding: FragmentAvAnniversaryDetailsBinding by viewBinding(b0_2(25),
        ViewBindingDelegates.emptyCallback,
    )
    /**
     * Starts false, so an early call with false does not animate.
     */
    private var headerVisible = false

    private val screenArguments by lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(0, this, "ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment.ARGUMENTS"),
    )

    @Suppress("unused")
    private val toolbarHolder by lazy(DetailsLazyInitializer(this, 1))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first read of scopeHolder creates the component here. The cast throws if the
        // initializer returns any other DetailsComponent.
        val component = scopeHolder as DetailsComponentImpl
        actionProcessor = component.actionProcessor()
        stateProvider = component.stateProvider()
        componentHolder = component.componentHolder
        adapter = DetailsAdapter(DetailsItemCallback(0), component.adapterActionProcessor())

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed, even
        // if the fragment survives.
        stateProvider.lifecycle.observe(viewLifecycleOwner, StateObserver(this, 0))

        with(binding) {
            rvList.adapter = adapter

            vAdd.setActionProcessor(MappingActionProcessor(actionProcessor, b0_2.y))
            // Inside with(binding), plain `this` is the binding, so the fragment must be named
            // explicitly.
            btnAdd.setActionProcessor(DetailsActionProcessor(this@AvAnniversaryDetailsFragment, 0))
        }
    }

    /**
     * Animates only on a real change, so repeated calls don't restart the 200 ms fade. A visible
     * header fades the toolbar container to 0, and a hidden one restores it to 1.
     */
    fun setHeaderVisible(visible: Boolean) {
        if (headerVisible != visible) {
            headerVisible = visible
            binding.flToolbarContainer.animate()
                .alpha(if (visible) 0f else 1f)
                .setDuration(200)
                .start()
        }
    }

    /**
     * The header counts as visible only while item 0 is completely on screen. A partly scrolled
     * item 0, or -1 when no item is fully visible, hides it. Without a LinearLayoutManager nothing
     * changes.
     */
    fun updateHeaderVisibility() {
        val layoutManager = binding.rvList.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()

        when (firstVisible) {
            0 -> setHeaderVisible(true)
            else -> setHeaderVisible(false)
        }
    }

    companion object {
        @JvmField
        val screenCompanion = FragmentCompanion(13, 0)
    }
}
