/*
 * Runs a store-apply screen. Lazily parsed arguments feed an ApplyStoreComponentImpl, which
 * supplies the state holder, the action handler and the effect publisher once the view is created.
 * State and effects are observed on the view lifecycle through ApplyStoreObserver. User input
 * flows the other way: the apply button and the embedded storeView both send to the same
 * actionProcessor, the store view through a mapper. Errors are routed to an ErrorHandlerDelegate
 * built on the child fragment manager and bound to the view lifecycle.
 */
package ru.av.feature.deliverytypes.screens.applystore.view

import android.os.Bundle
import android.view.View
import app.contract.AppComponent
import app.deliverytypes.ApplyStoreObserver
import app.screen.args.ApplyStoreScreenArguments
import app.storeselect.ViewState
import app.events2.EventHandler
import app.events2.CarouselActionHandler as MappedActionProcessor
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ui.viewmodel.ApplyStoreComponentImpl
import app.module.Registrar
import app.store3.LifecycleHolder
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentApplyStoreBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import errors.ErrorHandlerDelegate

class ApplyStoreFragment :
    BaseFragment(
        R.layout.fragment_apply_store,
        bottomViewId = R.id.linearLayoutApplyStoreRoot,
    ),
    SearchScreen {

    /**
     * Parsed on first access only, with no locking, so it must be read from the main thread; null
     * when the bundle has no value under KEY_ARGUMENTS.
     */
    val fragmentArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<ApplyStoreScreenArguments>(KEY_ARGUMENTS)
    }

    /**
     * Built on first use in onViewCreated and then kept for the fragment's lifetime, so a
     * recreated view reuses the same component.
     */
    private val component by lazy {
        ApplyStoreComponentImpl(
            dependencies = AppComponent(requireActivity().application),
            fragment = this,
            arguments = fragmentArguments,
        )
    }

    private lateinit var stateProvider: LifecycleHolder<ViewState>
    override lateinit var actionProcessor: EventHandler
    private lateinit var effectsPublisher: Registrar<*>

    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    val binding by viewBinding(FragmentApplyStoreBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lateinit fields are filled first because everything below reads them, and reading
        // an unassigned one throws.
        with(component as ApplyStoreComponentImpl) {
            stateProvider = viewModel()
            actionProcessor = viewModel()
            effectsPublisher = viewModel()

            val fragmentManager = fragment.childFragmentManager
            // Throws IllegalStateException if the child fragment manager is null.
            checkNotNull(fragmentManager)
            errorHandlerDelegate =
                errorHandlerModule.provideErrorHandlerDelegate(
                    fragmentManager,
                    errorHandlerProvider.get(),
                )
        }

        // The same observer class is created with 0 for state updates and 1 for effects; both stop
        // observing when the view lifecycle ends.
        stateProvider.lifecycle.observe(viewLifecycleOwner, ApplyStoreObserver(this, 0))
        effectsPublisher.component.observe(viewLifecycleOwner, ApplyStoreObserver(this, 1)::onChanged)

        with(binding) {
            progressButtonApply.setOnClickListener {
                actionProcessor.handle(Action.Submit.ClickSubmit)
            }

            errorHandlerDelegate.bindErrors(viewLifecycleOwner)

            // Store view events pass through ActionEventMapper::toEvent before reaching
            // actionProcessor, so the store view and the apply button share one handler.
            storeView.actionProcessor =
                MappedActionProcessor(actionProcessor, ActionEventMapper::toEvent)
        }
    }

    companion object {
        private const val KEY_ARGUMENTS = "ru.av.feature.deliverytypes.screens.applytore.view.ARGUMENTS"
    }
}
