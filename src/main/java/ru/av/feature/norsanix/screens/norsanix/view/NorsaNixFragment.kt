package ru.av.feature.norsanix.screens.norsanix.view

import actionhost.SearchScreen
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import android.os.Bundle
import android.view.View
import clicks.FragmentClickListener
import app.module.EffectObserver
import app.module.Registrar
import app.fenvatix.FragmentArgument
import app.injection.factories.ProviderLambda
import listadapter.ViewHolderFactory
import app.ui.adapter2.ViewTypeAdapter
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import screenbinding.NorsaNixBinding
import stampdetailsdi.ModelProvider
import norsanix.di.NorsaNixModelProvider
import norsanix.ui.NorsaNixObserver
import stampfunctions.NorsaNixFunctions
import app.store3.LifecycleHolder
import viewextensions.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import viewsupport.ViewSupport

/**
 * Stamp details screen: a balance card in the app bar plus a list of offers.
 */
class NorsaNixFragment : BaseFragment(R.layout.fragment_stamp_details),
    SearchScreen {

    private lateinit var actionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder
    private lateinit var effectsPublisher: Registrar<*>

    private lateinit var adapter: ViewTypeAdapter

    private val modelProviderLazy: Lazy<ModelProvider> = lazy(ProviderLambda(this, 1))

    private val promoId by lazy(LazyThreadSafetyMode.NONE, FragmentArgument(23, this, PROMO_ID))

    private val binding: NorsaNixBinding by viewBinding(
        NorsaNixBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init() must run before the processors are read. The lateinit fields below are first set
        // here.
        with(modelProviderLazy.value as NorsaNixModelProvider) {
            init()
            actionProcessor = actionProcessor()
            stateProvider = stateProvider()
            effectsPublisher = effectsPublisher()
            // The adapter is built once per view. It is attached to the offers list further down.
            adapter = ViewTypeAdapter(ViewHolderFactory(13), adapterDelegates())
        }
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again when it is recreated.
        stateProvider.stateLiveData.observe(viewLifecycleOwner, NorsaNixObserver(this, 0))
        (effectsPublisher.component as EffectObserver).observe(viewLifecycleOwner, NorsaNixObserver(this, 1))
        binding.apply {
            ViewSupport.setWindowInsetsListener(collapsingToolbarLayout, null)
            navigationBarViewNorsaNix.applyInsets(NorsaNixFunctions.navigationBarInsets)
            navigationBarViewNorsaNix.setActionProcessor(
                CarouselActionHandler(actionProcessor, NorsaNixFunctions.norsaNixCarouseActionMapper),
            )
            // The balance card in the app bar is clickable. It is hidden, and so unclickable, once
            // the app bar collapses fully.
            stampBalanceLayout.setOnClickListener(FragmentClickListener(this@NorsaNixFragment, 7))
            norsaNixOffers.adapter = adapter
            appBarLayout.a(stampBalanceLayout)
            authBarCarouselView.setActionProcessor(
                CarouselActionHandler(actionProcessor, NorsaNixFunctions.norsaNixAuthBarCarouselMapper),
            )
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onViewCreated has run.
     */
    override fun getActionProcessor(): EventHandler = actionProcessor

    companion object {
        /**
         * Whoever builds this fragment's arguments must store the promo id under this exact key.
         */
        const val PROMO_ID = "ru.av.feature.norsanix.screens.details.view.NorsaNixFragment.PROMO_ID"
    }
}
