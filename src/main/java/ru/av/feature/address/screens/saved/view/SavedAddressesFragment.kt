package ru.av.feature.address.screens.saved.view

import app.events2.ActionProcessor
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import effects.EffectsPublisher
import effects.effects
import app.module.EffectObserver
import errors.ErrorHandlerDelegate
import checks.NullChecks
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.address.databinding.FragmentSavedAddressBinding
import ru.av.vkusomania.R
import savedaddresses.ScreenAction
import savedaddressesadapter.SavedAddressAdapter
import savedaddressesargs.SavedAddressFragmentArguments
import savedaddresses.SavedAddressesComponent
import savedaddressesdi.SavedAddressesComponentImpl
import shimmer2.ShimmerAdapterSwitcher
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding

class SavedAddressesFragment : BaseFragment(
    R.layout.fragment_saved_address,
) {

    lateinit var actionProcessor: ActionProcessor<AddressesScreenUserAction>

    lateinit var stateProvider: LifecycleHolder<AddressesScreenState>

    lateinit var effectPublisher: EffectsPublisher

    lateinit var contentAdapter: SavedAddressAdapter

    lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    private var shimmerAdapterSwitcher: ShimmerAdapterSwitcher? = null

    private val component by lazy { SavedAddressesComponent.create(this) }

    val binding: FragmentSavedAddressBinding by viewBinding(FragmentSavedAddressBinding::bind)

    private val screenArguments by lazy(LazyThreadSafetyMode.NONE) {
        // The `!!` requires these arguments to be present. Because of the lazy, a missing value
        // throws on the first read in onViewCreated, not when the fragment is created.
        requireArguments().getParcelable<SavedAddressFragmentArguments>("ru.av.feature.address.screens.saved.view.ARGUMENTS")!!
    }

    /**
     * The switcher was built around this view's RecyclerView. Clearing it here means the fragment
     * does not hold it after the view is gone.
     */
    override fun onDestroyView() {
        shimmerAdapterSwitcher = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(component as SavedAddressesComponentImpl) {
            actionProcessor = asFacade()
            stateProvider = keepObservable()
            effectPublisher = asEffectPublisher()

            contentAdapter = SavedAddressAdapter(viewModel())

            val childFragmentManager = fragment.childFragmentManager
            NullChecks.checkProvided(childFragmentManager)
            errorHandlerDelegate = errorHandlerModule.provideErrorHandlerDelegate(
                childFragmentManager,
                errorHandlerProvider.get()
            )
        }

        with(binding) {
            recyclerView.adapter = contentAdapter
            shimmerAdapterSwitcher = com.bumptech.glide.d_2.h(recyclerView, R.layout.item_saved_address, 1, 4)

            // The arguments decide whether the add-address and back buttons are shown.
            addAddressButton.isVisible = screenArguments.showAddAddressOption
            addAddressButton.setOnClickListener {
                actionProcessor.handle(ScreenAction.AddNewAddress)
            }

            buttonBack.isVisible = screenArguments.showBackNavigation
            buttonBack.setOnClickListener {
                // Back is routed through the dispatcher, so registered back callbacks run just as
                // they do for the system back.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // A fetch is requested on every view creation, including when the view is recreated after
        // returning from the back stack.
        actionProcessor.handle(ScreenAction.FetchAllSavedAddresses)

        stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
            stopCarousel()
            contentAdapter.submitList(state.addresses)
        }
        effectPublisher.effects.observe(viewLifecycleOwner, EffectObserver(this))
        errorHandlerDelegate.observe(viewLifecycleOwner)
    }

    /**
     * This does nothing when the switcher is null (after onDestroyView) or when the placeholders
     * are already hidden.
     */
    fun stopCarousel() {
        shimmerAdapterSwitcher?.let {
            if (it.isShowingPlaceholder) it.hidePlaceholders()
        }
    }

    companion object
}
