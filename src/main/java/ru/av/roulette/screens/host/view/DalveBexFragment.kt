package ru.av.roulette.screens.host.view

import app.events2.CarouselActionHandler
import app.events2.EventHandler
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import app.deeplink.BindingFactory
import app.module.Registrar
import errorhandling.ErrorHandlerUiDelegate
import extensions.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import roulette4.DalveBexStateObserver
import interactor.Builder
import javax.inject.Inject
import app.settings3.Marker
import app.navigation2.ChainActionWithExit
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder

class DalveBexFragment :
    BaseFragment(R.layout.fragment_roulette_host),
    SearchScreen,
    ChainActionWithExit {

    @Inject
    override lateinit var navController: Marker

    /**
     * The id of the container that hosts this screen's child fragments.
     */
    override val order: Int = R.id.fragmentContainerViewDalveBex

    @Inject
    lateinit var stateProvider: LifecycleHolder
    @Inject
    override lateinit var actionProcessor: EventHandler
    @Inject
    lateinit var effectsPublisher: Registrar<*>
    @Inject
    lateinit var errorHandlerUiDelegate: ErrorHandlerUiDelegate
    @Inject
    lateinit var navigator: Builder

    private var defaultBackgroundTint: ColorStateList? = null
    private var defaultTextColors: ColorStateList? = null

    private var isInitialized = false

    private val hostComponent by lazy {
        // Built lazily once per fragment instance. requireArguments() throws if the fragment was
        // created without arguments.
        DalveBexComponentBuilder()
            .dependencies(rouletteDependencies)
            .defaultArguments(
                DalveBexScreenArguments(
                    args = requireArguments(),
                )
            )
            .build()
    }
    private val screenArgs by lazy(LazyThreadSafetyMode.NONE) {
        // A bundle without this key falls back to the default arguments.
        requireArguments().getParcelable<DalveBexScreenArguments>(ARGUMENTS)
            ?: DalveBexScreenArguments.default
    }
    private val binding by viewBinding(BindingFactory.dalveBexBinding)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede the observers and handlers below, because the lateinit fields throw before
        // injection.
        hostComponent.inject(this)

        stateProvider.state.observe(viewLifecycleOwner, DalveBexStateObserver(this, 0))
        effectsPublisher.effects.observe(viewLifecycleOwner, DalveBexStateObserver(this, 1))
        errorHandlerUiDelegate.bindErrors(viewLifecycleOwner)

        binding.constraintLayoutDalveBexFooterContainer.apply {
            applyInsets(BindingFactory.insetsApplierDelivery)
        }

        // Read from the freshly inflated view, so these hold the layout's own tint and text
        // colours. They are refreshed on each view creation.
        defaultBackgroundTint = binding.footerTextView.backgroundTintList
        defaultTextColors = binding.footerTextView.textColors

        // Removes any insets listener the toolbar installed on itself, so default View handling
        // applies. Insets are applied explicitly to the footer and navigation bar instead.
        ViewCompat.setOnApplyWindowInsetsListener(binding.collapsingToolbar, null)

        binding.navigationBarViewDalveBex.apply {
            applyInsets(BindingFactory.insetsApplier)
            // Each view gets its own mapper. All of them forward to the same injected handler,
            // named explicitly because inside apply a bare actionProcessor means the view's
            // property.
            actionProcessor = CarouselActionHandler(
                eventHandler = this@DalveBexFragment.actionProcessor,
                actionMapper = BindingFactory.tokenActionMapper,
            )
        }

        binding.bottomNavigation.apply {
            actionProcessor = CarouselActionHandler(
                eventHandler = this@DalveBexFragment.actionProcessor,
                actionMapper = BindingFactory.lockedStateMapper,
            )
        }
    }

    companion object {
        private const val ARGUMENTS =
            "ru.av.roulette.screens.host.view.DalveBexFragment.ARGUMENTS"
    }
}
