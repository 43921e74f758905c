/*
 * Shows a list of card types on a screen whose backdrop follows a theme colour. onViewCreated
 * builds the screen's component, takes the adapter, state holder and event handler from it, wires
 * the action view and the list, and only then starts observing state, so render always finds the
 * adapter set. Each emitted CardThemeState goes through render, user actions from the action view
 * go to actionProcessor, and errors are bound through the delegate to the view's lifecycle.
 */
package ru.av.feature.loyalty.screens.additiontype.view

import app.events2.CarouselActionHandler
import app.events2.EventHandler
import additionaloptions.MultiTypeAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import ru.av.vkusomania.databinding.FragmentAddingCardTypeBinding
import cardtypesdi.CardTypesComponent
import cardtypesdi.CardTypesComponentImpl
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import errors.ErrorHandlerDelegate
import uikit.colorFromResource as colorFromRes
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.cardtype.CardData
import app.cardtype.CardThemeState
import app.cardtype.UnitEffect
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import screens.SearchScreen
import app.store3.LifecycleHolder
import errors.ErrorHandlerDelegateImpl as createErrorHandlerDelegate

class CardTypesFragment :
    BaseFragment(
        layoutId = R.layout.fragment_adding_card_type,
        topViewId = R.id.appBar,
    ),
    SearchScreen {

    /**
     * Built on first use and cached for the fragment instance, so a recreated view reuses the same
     * component; NONE skips locking, which holds while it is first read on the main thread in
     * onViewCreated.
     */
    private val componentLazy: Lazy<CardTypesComponent> = lazy(LazyThreadSafetyMode.NONE) {
        CardTypesComponent.create(this)
    }
    private lateinit var cardTypesAdapter: MultiTypeAdapter
    private lateinit var stateProvider: LifecycleHolder<CardThemeState>
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    override lateinit var actionProcessor: EventHandler

    private val binding by viewBinding(FragmentAddingCardTypeBinding::bind, ViewBindingDelegates.emptyCallback)

    @Suppress("LongMethod")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException unless create returns CardTypesComponentImpl, whose
        // fragment and errorHandlerProvider are used below.
        val component = componentLazy.value as CardTypesComponentImpl

        // createViewModel is called for three targets of different types, and each result is kept
        // in its own field.
        cardTypesAdapter = MultiTypeAdapter(component.createViewModel(), 3)

        stateProvider = component.createViewModel()

        // Sets the SearchScreen handler; reading it before onViewCreated throws
        // UninitializedPropertyAccessException.
        actionProcessor = component.createViewModel()

        val fragmentManager = component.fragment.childFragmentManager
        dagger.internal.Preconditions.checkNotNull(fragmentManager)
        errorHandlerDelegate = createErrorHandlerDelegate(
            fragmentManager,
            component.errorHandlerProvider.get(),
        )

        val binding = binding

        val activityContext: Context = requireContext()

        binding.background.setBackgroundColor(
            colorFromRes(R.color.accent_primary, activityContext),
        )

        val actionHandler = CarouselActionHandler(actionProcessor) { UnitEffect }

        binding.actionView.actionProcessor = actionHandler

        // The spacing dimension becomes pixels and pads every side of each item; the decoration
        // goes on a freshly inflated view each time, so it does not pile up across view
        // recreations.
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

        // Bound to the view lifecycle, so render is not called for a destroyed view.
        stateProvider.lifecycle.observe(viewLifecycleOwner) { state -> render(state) }

        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    /** Shows a state: the loaded rows, and the theme's colour behind them (the merged `StateObserver`'s kind 17, moved here). */
    private fun render(state: CardThemeState) {
        // States other than CardData keep the last submitted list but still change the colour.
        if (state is CardData) {
            cardTypesAdapter.submitList(state.content)
        }
        binding.cardTypesContainerLayout.setBackgroundColor(state.themeColor)
    }

    companion object
}
