/*
 * Shows a debug list of analytics events with a timer and an id value, plus buttons to copy the
 * list and to send the id. onViewCreated first prepares the dependencies and takes the state
 * holder and action handler from them. It then builds the adapter, the list decoration and the
 * click listeners, and only after that observes state. Only Data states change the screen: each
 * one refills the list and sets the timer and id texts.
 */
package ru.av.feature.analyticsdebug.screens.view

import app.events2.EventHandler
import app.dratavia.DebugAnalyticsAdapter as AddressAdapter
import velrozo.DebugAnalyticsViewModelProvider
import android.os.Bundle
import android.view.View
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.util.view.ViewUtils2.dpToPx
import device.info.ClipboardVibratorUtils as ClipboardUtils
import dratavia.Data
import dratavia.CopyVarioqubId
import dratavia.DebugAnalyticsState
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentDebugAnalyticsBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder

class DebugAnalyticsFragment : BaseFragment(R.layout.fragment_debug_analytics), SearchScreen {

    val binding by viewBinding(FragmentDebugAnalyticsBinding::bind)

    lateinit var stateProvider: LifecycleHolder<DebugAnalyticsState>
    lateinit var adapter: AddressAdapter
    override lateinit var actionProcessor: EventHandler

    val dependencies by lazy<DebugAnalyticsViewModelProvider>(LazyThreadSafetyMode.NONE) {
        initialize(context = this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // prepare runs before either provider is requested, and this order is kept.
        dependencies.let {
            it.prepare()
            stateProvider = it.provideStateProvider()
            actionProcessor = it.provideActionProcessor()
        }

        adapter = AddressAdapter()

        binding.run {
            recyclerAnalyticsEvents.apply {
                val logCardDividerConfig = DividerConfig(context.resources).apply {
                    // All four spacings become 8 dp, converted to whole pixels for this context.
                    setAllSpacings(dpToPx(8, requireContext()).toInt())
                }
                addItemDecoration(DividerItemDecoration(logCardDividerConfig))
                adapter = this@DebugAnalyticsFragment.adapter
            }
            actionButton.setOnClickListener {
                ClipboardUtils.copyToClipboard(requireContext(), recyclerAnalyticsEvents)
            }
            // Sends whatever id text is shown at the moment of the tap, which comes from the last
            // Data state.
            buttonCopyVarioqubId.setOnClickListener { actionProcessor.handle(CopyVarioqubId(textVarioqubIdValue.text)) }
        }

        stateProvider.lifecycle.observe(
            viewLifecycleOwner
        ) { state ->
            if (state is Data) {
                adapter.submitList(state.events)
                binding.textViewTimer.text = state.time
                binding.textVarioqubIdValue.text = state.varioqubId
            }
        }
    }

    companion object
}
