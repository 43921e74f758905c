package ru.av.feature.loyalty.screens.additiontype.view

import app.events2.CarouselActionHandler
import app.events2.EventHandler
import additionaloptions.MultiTypeAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.binding4.BindingFactory
import app.cardtypes.CardTypesComponent
import cardtypesdi.CardTypesComponentImpl
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import errors.ErrorHandlerDelegate
import extensions.colorFromRes
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.observers2.StateObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import screens.SearchScreen
import app.store3.LifecycleHolder
import uikit.createErrorHandlerDelegate

class CardTypesFragment :
    BaseFragment(
        fragmentLayoutId = R.layout.fragment_adding_card_type,
        appBarLayoutId = R.id.appBar,
    ),
    SearchScreen {

    /**
     * Created on first use from onViewCreated on the main thread, so the lazy skips locking. It
     * lives on the fragment instance and is reused when the view is recreated.
     */
    private val componentLazy: Lazy<CardTypesComponent> = lazy(LazyThreadSafetyMode.NONE) {
        CardTypesComponent.create(this)
    }
    private lateinit var cardTypesAdapter: MultiTypeAdapter
    private lateinit var stateProvider: LifecycleHolder
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    override lateinit var actionProcessor: EventHandler

    private val binding by viewBinding(BindingFactory(6), ViewBindingDelegates.emptyCallback)

    @Suppress("LongMethod")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The cast only accepts CardTypesComponentImpl. Any other CardTypesComponent throws
        // ClassCastException here.
        val component = componentLazy.value as CardTypesComponentImpl

        cardTypesAdapter = MultiTypeAdapter(component.createViewModel(), 3)

        stateProvider = component.createViewModel()

        actionProcessor = component.createViewModel()

        // Error UI is hosted in the child fragment manager of component.fragment, so it follows
        // that fragment's lifecycle.
        val fragmentManager = component.fragment.childFragmentManager
        dagger.internal.Preconditions.checkNotNull(fragmentManager)
        errorHandlerDelegate = createErrorHandlerDelegate(
            component.appComponent,
            fragmentManager,
            component.errorHandlerProvider.get(),
        )

        // The view-binding delegate is read once into a local, not on every access below.
        val binding = binding

        val activityContext: Context = requireContext()

        binding.background.setBackgroundColor(
            colorFromRes(R.color.accent_primary, activityContext),
        )

        val actionHandler = CarouselActionHandler(actionProcessor, BindingFactory.CARD_TYPE_SELECT)

        binding.actionView.setActionProcessor(actionHandler)

        binding.recyclerView.apply {
            adapter = cardTypesAdapter
            val context = getContext()
            val resources = context.getResources()
            val dividerConfig = DividerConfig(resources = resources)
            val spacingDimensionRes = R.dimen.settings_screen_list_item_spacing
            val pixelSize = dividerConfig.toPixelSize(spacingDimensionRes)
            dividerConfig.setAllSpacings(pixelSize)
            val itemDecoration = DividerItemDecoration(config = dividerConfig)
            addItemDecoration(itemDecoration)
        }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed. It also
        // keeps observers from stacking up when the view is recreated.
        stateProvider.lifecycle.observe(viewLifecycleOwner, StateObserver(this, 17))

        // Errors are bound to the view lifecycle as well, matching the state observer above.
        errorHandlerDelegate.bindErrors(ownerLifecycle = viewLifecycleOwner)
    }

    companion object
}
