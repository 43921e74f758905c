/*
 * A fragment for the stamp program details screen. onViewCreated takes an event handler, a state
 * holder, an effect registrar and a list adapter from a lazily created model provider. It then
 * observes state and effects through two StampProgramObserver instances, tagged 0 and 1, and
 * routes the navigation bar, balance card and retry view to the event handler. The app bar's
 * scroll offset drives the balance card's fade. applySystemBars and handleEffect are internal
 * hooks for other classes in the module.
 */
package ru.av.feature.norsanix.screens.norsanix.view

import screen.SearchScreen
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import app.model2.StampProgramScreenArguments
import app.navigation5.ActionDefault
import app.stamp.AdditionalOptionUiModel
import app.stamp.ShowBonusStatistics
import app.module.EffectObserver
import app.module.Registrar
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentStampDetailsBinding
import stampdetailsdi.ModelProvider
import norsanix.di.StampProgramModelProvider
import norsanix.ui.StampProgramObserver
import app.store3.LifecycleHolder
import extensions.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class StampProgramFragment : BaseFragment(R.layout.fragment_stamp_details),
    SearchScreen {

    /**
     * Throws UninitializedPropertyAccessException if read before onViewCreated has run.
     */
    override lateinit var actionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder<*>
    private lateinit var effectsPublisher: Registrar<*>

    /**
     * Assigned in onViewCreated, so it can only be read after the view exists.
     */
    internal lateinit var adapter: StampProgramAdapter

    /**
     * One provider serves the fragment instance, but init() runs again in every onViewCreated.
     */
    private val modelProviderLazy: Lazy<ModelProvider> = lazy { StampProgramModelProvider.create(this) }

    /**
     * This is read on first access from a single thread. The !! throws if the arguments lack
     * PROMO_ID.
     */
    val promoId by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getParcelable<StampProgramScreenArguments>(PROMO_ID)!! }

    val binding: FragmentStampDetailsBinding by viewBinding(
        FragmentStampDetailsBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if create returns another kind of ModelProvider.
        with(modelProviderLazy.value as StampProgramModelProvider) {
            init()
            // This must be assigned before the handlers below capture it and before any balance
            // tap arrives.
            actionProcessor = actionProcessor()
            stateProvider = stateProvider()
            effectsPublisher = effectsPublisher()
            adapter = StampProgramAdapter(adapterDelegates())
        }
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again with a new view.
        stateProvider.lifecycle.observe(viewLifecycleOwner, StampProgramObserver(this, 0))
        effectsPublisher.component.observe(viewLifecycleOwner, StampProgramObserver(this, 1)::onChanged)
        binding.apply {
            // This removes any insets listener on the collapsing toolbar.
            ViewCompat.setOnApplyWindowInsetsListener(collapsingToolbar, null)
            // The status bar inset becomes top padding on the navigation bar.
            navigationBarViewNorsaNix.applyInsets { type(statusBars = true) { padding() } }
            navigationBarViewNorsaNix.actionProcessor =
                CarouselActionHandler(actionProcessor) { action -> if (action == ActionDefault) AdditionalOptionUiModel.Back else null }
            stampBalanceView.setOnClickListener(::onStampBalanceClick)
            stampProgramContent.adapter = adapter
            // The balance card is itself the offset listener, so collapsing the app bar fades it.
            appBar.addOnOffsetChangedListener(stampBalanceView)
            // Every action from this view is sent on as Retry.
            norsaNixBraveLinView.actionProcessor = CarouselActionHandler(actionProcessor) { AdditionalOptionUiModel.Retry }
        }
    }

    /** The balance card's tap (the merged ItemClickListener's kind 7): the balance is read from the clicked view. */
    fun onStampBalanceClick(v: View?) {
        // If the click comes from any other view, or from null, no event is sent.
        val stampBalanceView = v as? StampBalanceView
        val uiModel = stampBalanceView?.uiModel
        if (uiModel != null) {
            // The event carries only whether the user is authorized.
            actionProcessor.handle(ShowBonusStatistics(uiModel.isAuthorized))
        }
    }

    /** The view model sends no effects (its register takes Nothing); any that comes is logged as unhandled. */
    internal fun handleEffect(effect: app.module.Effect) = app.coroutines.ToStringHelper.logUnhandled(effect)

    /** Light or dark system bars for the state shown (the observer's choice). */
    internal fun applySystemBars(isLightMode: Boolean) {
        // The flag is set first because applySystemUiFlags applies the current value.
        fullscreen = isLightMode
        applySystemUiFlags()
    }

    companion object {
        const val PROMO_ID = "ru.av.feature.norsanix.screens.details.view.NorsaNixFragment.PROMO_ID"
    }
}
