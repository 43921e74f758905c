/*
 * Lists the user's saved addresses. onViewCreated takes the action handler, state holder and
 * effects publisher from the component and builds a new adapter. It shows skeleton rows over the
 * list and sets the add and back buttons from the screen arguments. It then asks for all saved
 * addresses. Each state removes the skeleton and submits the address list to the adapter.
 */
package ru.av.feature.address.screens.saved.view

import events.EventHandler
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerDelegate
import checks.NullChecks
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentSavedAddressBinding
import ru.av.vkusomania.R
import app.addresses2.AddressAction
import app.addresses2.AddressesState
import app.addresses2.ScreenAction
import app.checkout.addresses.SavedAddressesAdapter
import app.savedaddress.SavedAddressScreenArguments
import savedaddressesdi.SavedAddressesComponentImpl
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class SavedAddressesFragment : BaseFragment(
    R.layout.fragment_saved_address,
) {

    lateinit var actionProcessor: EventHandler<AddressAction>

    lateinit var stateProvider: LifecycleHolder<AddressesState>

    lateinit var effectPublisher: EffectsPublisher

    lateinit var contentAdapter: SavedAddressesAdapter

    lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    /**
     * Holds the skeleton only while a view exists; null otherwise, which makes stopCarousel do
     * nothing.
     */
    private var shimmerAdapterSwitcher: Skeleton? = null

    private val component by lazy { SavedAddressesComponentImpl(this) }

    val binding: FragmentSavedAddressBinding by viewBinding(FragmentSavedAddressBinding::bind)

    private val screenArguments by lazy(LazyThreadSafetyMode.NONE) {
        // The !! makes a missing or absent arguments entry throw on first access.
        requireArguments().getParcelable<SavedAddressScreenArguments>("ru.av.feature.address.screens.saved.view.ARGUMENTS")!!
    }

    override fun onDestroyView() {
        // Cleared before the view is torn down, so the skeleton and the old view it wraps are not
        // kept.
        shimmerAdapterSwitcher = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(component as SavedAddressesComponentImpl) {
            actionProcessor = asFacade()
            stateProvider = keepObservable()
            effectPublisher = asEffectPublisher()

            // A new adapter is built on each view creation, around the component's view model.
            contentAdapter = SavedAddressesAdapter(viewModel())

            val childFragmentManager = fragment.childFragmentManager
            NullChecks.checkProvided(childFragmentManager)
            errorHandlerDelegate = errorHandlerModule.provideErrorHandlerDelegate(
                childFragmentManager,
                errorHandlerProvider.get()
            )
        }

        with(binding) {
            recyclerView.adapter = contentAdapter
            // The list shows four placeholder rows of the saved-address item layout until the
            // first state arrives.
            shimmerAdapterSwitcher = recyclerView.applySkeleton(R.layout.item_saved_address, 4).also { it.showSkeleton() }

            // Both buttons are shown only when the arguments ask for them.
            addAddressButton.isVisible = screenArguments.showAddAddressOption
            addAddressButton.setOnClickListener {
                actionProcessor.handle(ScreenAction.AddNewAddress)
            }

            buttonBack.isVisible = screenArguments.showBackNavigation
            buttonBack.setOnClickListener {
                // Going through the dispatcher lets any registered back callbacks handle the press
                // first.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // The fetch is posted before the state observer is added; the observer still receives the
        // current value once the view is started.
        actionProcessor.handle(ScreenAction.FetchAllSavedAddresses)

        stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
            stopCarousel()
            contentAdapter.submitList(state.addresses)
        }
        // The screen has no effects of its own yet (AddressesEffect has no kinds).
        effectPublisher.effects.observe(viewLifecycleOwner) { }
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    fun stopCarousel() {
        shimmerAdapterSwitcher?.let {
            // Switches only while the skeleton is still showing, so later states leave the list as
            // is.
            if (it.isSkeleton()) it.showOriginal()
        }
    }

    companion object
}
