package ru.av.feature.loyalty.screens.cards.view

import app.events2.CarouselActionHandler
import app.events2.EventHandler
import additionaloptions.MultiTypeAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.a0_2
import androidx.recyclerview.widget.LinearSnapHelper
import app.contract.AppComponent
import app.ui.binding4.BindingFactory
import loyalty.cards.di.CardsComponent
import cardsdi.CardsComponentImpl
import app.bonuses.CardsFragmentUiModel
import app.loyalty4.CardsObserver
import app.screens.actions.ClickActionListener
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import effects.EffectHandler
import errors.ErrorHandlerDelegate
import errors.ErrorHandlerDelegateImpl
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.loyalty.model.LoyaltyStatusViewUiModel
import partnercards.PartnerCardsAdapter
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import screendeps.ScreenComponent
import settingscallbacks.SettingsSubmitCallback
import submitcallbacks.PartnerCardsSubmitCallback
import uikit.applyPageIndicator
import viewutils.setCornerRadius
import app.wallet.WalletDependencies

@Suppress("LongMethod", "ComplexMethod")
class CardsFragment : BaseFragment(
    fragmentLayoutId = R.layout.fragment_cards,
    appBarLayoutId = R.id.coordinatorLayoutContentLoyalty,
) {
    private lateinit var stateProvider: LifecycleHolder
    lateinit var actionProcessor: EventHandler
    private lateinit var effectPublisher: EffectHandler
    private lateinit var partnerCardsAdapter: PartnerCardsAdapter
    private lateinit var cardSettingsAdapter: MultiTypeAdapter
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    private lateinit var cardsController: WalletDependencies

    private val binding by viewBinding(BindingFactory(18), ViewBindingDelegates.emptyCallback)

    /**
     * Read on first access. The cast throws if the argument is missing or is of another type.
     */
    private val fragmentArguments: CardsFragmentArguments by lazy(mode = LazyThreadSafetyMode.NONE) {
        requireArguments()[CARDS_FRAGMENT_ARGUMENTS] as CardsFragmentArguments
    }

    /**
     * Created once per fragment instance and reused across view recreations.
     */
    private val componentLazy: Lazy<CardsComponent> =
        lazy {
            CardsComponent.create(this)
        }

    override fun onDestroyView() {
         super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast only accepts CardsComponentImpl. Any other CardsComponent throws
        // ClassCastException here.
        val component = componentLazy.value as CardsComponentImpl

        stateProvider = component.createViewModel()
        actionProcessor = component.createViewModel()
        effectPublisher = component.createViewModel()

        partnerCardsAdapter = PartnerCardsAdapter(
            actionProcessor = component.createViewModel()
        )
        cardSettingsAdapter = MultiTypeAdapter(component.createViewModel(), 4)

        // Error UI is hosted in the child fragment manager of component.fragment.
        val fragmentManager = component.fragment.childFragmentManager
        dagger.internal.Preconditions.checkNotNull(fragmentManager)
        errorHandlerDelegate = ErrorHandlerDelegateImpl(
            fragmentManager = fragmentManager,
            viewModelDelegate = component.errorHandlerProvider.get(),
        )

        // Both casts require the dependencies to be a ScreenComponent that holds an AppComponent.
        // Anything else throws here.
        val screenComponent = component.componentDependencies as ScreenComponent
        val appComponent = screenComponent.appComponent as AppComponent
        val appConfigProvider = appComponent.appConfigProvider
        dagger.internal.Preconditions.checkNotNull(appConfigProvider)
        val appCredentials = appComponent.appCredentials
        dagger.internal.Preconditions.checkNotNull(appCredentials)
        // Wallet actions go through their own handler tagged WALLET_ACTION, separate from the
        // screen's actionProcessor.
        cardsController = WalletDependencies(
            appConfigProvider = appConfigProvider,
            appCredentials = appCredentials,
            walletActionProcessor = CarouselActionHandler(
                component.createViewModel(),
                BindingFactory.WALLET_ACTION,
            ),
        )

        binding.navigationBar.setActionProcessor(
            CarouselActionHandler(actionProcessor, BindingFactory.NAVIGATION_BAR_ACTION),
        )
        binding.cardsRecyclerViewContent.apply {
            setCornerRadius(R.dimen.corner_radius_20)
            adapter = cardSettingsAdapter
        }

        binding.partnerCardsRecyclerView.apply {
            adapter = partnerCardsAdapter
            LinearSnapHelper().attachToRecyclerView(this)
            applyPageIndicator(
                radiusDimenRes = R.dimen.cards_page_indicator_radius,
                activeDotColor = R.color.white_40,
            )
            val context = getContext()
            val resources = context.getResources()
            val dividerConfig = DividerConfig(resources = resources)
            val spacing = R.dimen.spacings_8
            val pixelSize = dividerConfig.toPixelSize(spacing)
            val spacingPx = pixelSize
            dividerConfig.setAllSpacings(spacingPx)
            val itemDecoration = DividerItemDecoration(config = dividerConfig)
            addItemDecoration(itemDecoration)
            addOnScrollListener(a0_2(this@CardsFragment, 1))
        }
        binding.loyaltyStatusView.setActionProcessor(
            CarouselActionHandler(actionProcessor, BindingFactory.PARTNER_CARDS_ACTION),
        )
        binding.saveToGpayButton.setOnClickListener(ClickActionListener(this@CardsFragment, 12))
        binding.cardSettingsView.setActionProcessor(
            CarouselActionHandler(actionProcessor, BindingFactory.CARD_SETTINGS_ACTION),
        )

        // State and effects are both observed on viewLifecycleOwner, so neither fires after the
        // view is destroyed.
        stateProvider.lifecycle.observe(viewLifecycleOwner, CardsObserver(this@CardsFragment, 0))
        effectPublisher.effects.observe(viewLifecycleOwner, CardsObserver(this@CardsFragment, 1))
        errorHandlerDelegate.bindErrors(ownerLifecycle = viewLifecycleOwner)
    }

    /**
     * Exactly one of the list and the empty stub is shown. GONE takes the hidden one out of
     * layout.
     */
    fun setEmptyState(isEmpty: Boolean) {
        binding.cardsRecyclerViewContent.setVisibility(
            if (isEmpty) android.view.View.GONE
            else android.view.View.VISIBLE,
        )
        binding.braveLinViewScrollView.setVisibility(
            if (isEmpty) android.view.View.VISIBLE
            else android.view.View.GONE,
        )
    }

    fun bindUiModel(uiModel: CardsFragmentUiModel) {
        val binding = binding
        // Both background views get the same model color, while loyaltyStatusView always uses
        // white_100.
        binding.topBackgroundView.setBackgroundColor(uiModel.backgroundColor)
        binding.backgroundView.setBackgroundColor(uiModel.backgroundColor)
        binding.loyaltyStatusView.let {
            it.setUiModel(
                LoyaltyStatusViewUiModel(
                    backgroundColor = R.color.white_100,
                    bonuses = uiModel.loyaltyStatusUiModel.bonuses,
                    stamps = uiModel.loyaltyStatusUiModel.stamps,
                    zenreTo = uiModel.loyaltyStatusUiModel.zenreTo,
                ),
            )
        }
        partnerCardsAdapter.submitList(
            uiModel.partnerCards,
            PartnerCardsSubmitCallback(24, uiModel, binding),
        )
        cardSettingsAdapter.submitList(
            uiModel.settingsContent,
            SettingsSubmitCallback(binding, 18),
        )
        // getContext() returns null once the fragment is detached. In that case title and
        // titleColor become null instead of throwing.
        binding.navigationBar.setUiModel(
            uiModel.navigationBarViewUiModel
                .copy(
                    title = getContext()?.getString(uiModel.title),
                    titleColor = getContext()?.resources?.getColor(R.color.white_100),
                    iconStart = R.drawable.ic_24_arrow_back,
                ),
        )
        // The value goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
        binding.saveToGpayButton.setVisibility(uiModel.saveToGpayVisibility)
    }

    companion object {
        private const val CARDS_FRAGMENT_ARGUMENTS = "ru.av.feature.loyalty.screens.cards.view.CARDS_FRAGMENT_ARGUMENTS"
    }
}
