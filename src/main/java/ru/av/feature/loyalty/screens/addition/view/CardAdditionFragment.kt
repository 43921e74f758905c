/*
 * Sets up a card-addition list screen from a component that CardAdditionDependencies builds
 * lazily. In onViewCreated it takes the view model, state holder, action processor, effect
 * publisher and error handler from that component. The RecyclerView gets a multi-type adapter and
 * a divider decoration. State changes go to one CardAdditionObserver and effects to a second one,
 * each picked by its integer argument. Errors are bound through a delegate built on a child
 * fragment manager, and all lateinit fields are assigned only in onViewCreated.
 */
package ru.av.feature.loyalty.screens.addition.view

import app.events2.EventHandler
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.fenvatix.CardAdditionDependencies
import app.model2.PaymentSource
import app.fenvatix.CardAdditionObserver
import additionaloptions.MultiTypeAdapter as CardAdditionAdapter
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration as DividerDecoration
import app.effects2.ErrorHandler
import errors.ErrorHandlerDelegate
import errors.ErrorHandlerDelegateImpl as createErrorHandlerDelegate
import effects.EffectsPublisher
import effects.effects
import loyaltycomponent.CardAdditionComponent
import loyaltycomponent.CardAdditionComponentImpl
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentAddingCardBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

class CardAdditionFragment :
    BaseFragment(R.layout.fragment_adding_card),
    SearchScreen {

    /**
     * The result of invoking CardAdditionDependencies with this fragment and 0 is cast, so a
     * different result type throws ClassCastException on first access.
     */
    private val componentHolder: Lazy<CardAdditionComponent> =
        lazy(LazyThreadSafetyMode.NONE) { CardAdditionDependencies(this, 0)() as CardAdditionComponent }

    /** The card type to add, as FenvaTixScreen put it under [ARGUMENTS_KEY]. */
    val argumentsKey: Lazy<PaymentSource> = lazy(LazyThreadSafetyMode.NONE) {
        // A missing value, or a value of another type, makes this cast throw the first time the
        // value is read.
        requireArguments().get(ARGUMENTS_KEY) as PaymentSource
    }

    val binding by viewBinding(FragmentAddingCardBinding::bind)

    lateinit var cardAdditionAdapter: CardAdditionAdapter

    lateinit var stateProvider: LifecycleHolder<*>

    override lateinit var actionProcessor: EventHandler

    lateinit var effectsPublisher: EffectsPublisher

    lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fill the screen's dependencies from its component
        val component = componentHolder.value as CardAdditionComponentImpl
        cardAdditionAdapter = CardAdditionAdapter(component.provideViewModel(), 2)
        stateProvider = component.provideStateProvider()
        actionProcessor = component.provideActionProcessor()
        effectsPublisher = component.provideEffectsPublisher()
        // The child fragment manager comes from the fragment held by the component, and
        // checkNotNull fails at once if it is null.
        val fragment: Fragment = component.fragment
        val childFragmentManager = fragment.childFragmentManager
        dagger.internal.Preconditions.checkNotNull(childFragmentManager)
        val errorHandler = component.errorHandlerProvider.get() as ErrorHandler
        errorHandlerDelegate = createErrorHandlerDelegate(childFragmentManager, errorHandler)
        val recyclerView = binding.recyclerView
        recyclerView.adapter = cardAdditionAdapter
        val dividerConfig = DividerConfig(recyclerView.context.resources)
        // One pixel spacing, converted from the dimension resource, is applied to every side of
        // the items.
        dividerConfig.setAllSpacings(dividerConfig.toPixelSize(R.dimen.settings_screen_list_item_spacing))
        recyclerView.addItemDecoration(DividerDecoration(dividerConfig))
        // Observer 0 receives state and observer 1 receives effects, and both are scoped to the
        // view's lifecycle.
        stateProvider.lifecycle.observe(viewLifecycleOwner, CardAdditionObserver(this, 0))
        val effectObserver = CardAdditionObserver(this, 1)
        effectsPublisher.effects.observe(viewLifecycleOwner) { effectObserver.onChanged(it) }
        // Error display is also tied to viewLifecycleOwner, so it stops when the view is
        // destroyed.
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    companion object {
        private const val ARGUMENTS_KEY = "ru.av.feature.loyalty.screens.addition.view.ARGUMENTS"
    }
}
