/*
 * Shows the loyalty cards screen: a snapping carousel of partner cards, a list of card settings, a
 * loyalty status view, a navigation bar and a wallet button. onViewCreated takes the state holder,
 * event handler and effect publisher from the component, wires every view's events into
 * actionProcessor, then observes state and effects through CardsObserver for the view's lifecycle.
 * bindUiModel and stateVisibilityToggle push a model into the views, and onCardAdded reports a
 * wallet result back as an action; all of them need onViewCreated to have run first.
 */
package ru.av.feature.loyalty.screens.cards.view

import app.events2.CarouselActionHandler
import app.events2.EventHandler
import additionaloptions.MultiTypeAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import cardsdi.CardsComponentImpl
import app.bonuses.CardsFragmentUiModel
import app.cards.action.AddToGooglePayClicked
import app.cards.action.CardAddedToWalletSuccessfully
import app.cards.action.FamilyUpdate
import app.loyalty4.CardsObserver
import app.model2.CardsFragmentArguments
import app.store3.LifecycleHolder
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.wallet.AddCardToWalletParams
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerDelegate
import errors.ErrorHandlerDelegateImpl
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.loyalty.model.LoyaltyStatusViewUiModel
import partnercards.PartnerCardsAdapter
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentCardsBinding
import uikit.applyPageIndicator
import app.viewutils.setCornerRadius

@Suppress("LongMethod", "ComplexMethod")
class CardsFragment : BaseFragment(
    R.layout.fragment_cards,
    R.id.coordinatorLayoutContentLoyalty,
) {
    private lateinit var stateProvider: LifecycleHolder<FamilyUpdate>
    /**
     * Public and late-initialised: set in onViewCreated and read by the click listeners and
     * onCardAdded.
     */
    lateinit var actionProcessor: EventHandler
    private lateinit var effectPublisher: EffectsPublisher
    private lateinit var partnerCardsAdapter: PartnerCardsAdapter
    private lateinit var cardSettingsAdapter: MultiTypeAdapter
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    val binding: FragmentCardsBinding by viewBinding(FragmentCardsBinding::bind, ViewBindingDelegates.emptyCallback)

    /**
     * Read once from the arguments and cached; throws when the entry is missing or of another
     * type.
     */
    val fragmentArguments: CardsFragmentArguments by lazy(mode = LazyThreadSafetyMode.NONE) {
        requireArguments()[CARDS_FRAGMENT_ARGUMENTS] as CardsFragmentArguments
    }

    /**
     * Built on first access in onViewCreated and kept for the fragment instance, so a recreated
     * view gets the same component.
     */
    private val componentLazy: Lazy<CardsComponentImpl> =
        lazy {
            CardsComponentImpl(this)
        }

    override fun onDestroyView() {
         super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = componentLazy.value

        stateProvider = component.createViewModel()
        actionProcessor = component.createViewModel()
        effectPublisher = component.createViewModel()

        // Carousel events go to a handler made by the component, wrapped with the
        // PARTNER_CARDS_ACTION tag.
        partnerCardsAdapter = PartnerCardsAdapter(
            actionProcessor = CarouselActionHandler(component.createViewModel(), CardsActions.PARTNER_CARDS_ACTION)
        )
        cardSettingsAdapter = MultiTypeAdapter(component.createViewModel(), 4)

        val fragmentManager = component.fragment.childFragmentManager
        dagger.internal.Preconditions.checkNotNull(fragmentManager)
        // Error display uses the child fragment manager and is bound to the view lifecycle at the
        // end of onViewCreated.
        errorHandlerDelegate = ErrorHandlerDelegateImpl(
            fragmentManager = fragmentManager,
            viewModelDelegate = component.errorHandlerProvider.get(),
        )

        binding.navigationBar.actionProcessor =
            CarouselActionHandler(actionProcessor, CardsActions.NAVIGATION_BAR_ACTION)
        binding.cardsRecyclerViewContent.apply {
            setCornerRadius(R.dimen.corner_radius_20)
            adapter = cardSettingsAdapter
        }

        binding.partnerCardsRecyclerView.apply {
            adapter = partnerCardsAdapter
            // After a fling the snap helper settles the carousel with one card centred.
            LinearSnapHelper().attachToRecyclerView(this)
            applyPageIndicator(
                radiusDimenRes = R.dimen.cards_page_indicator_radius,
                activeDotColor = R.color.white_40,
            )
            val context = getContext()
            val resources = context!!.getResources()
            // The spacings_8 dimension becomes pixels and pads every side of each card.
            val dividerConfig = DividerConfig(resources = resources)
            val spacing = R.dimen.spacings_8
            val pixelSize = dividerConfig.toPixelSize(spacing)
            val spacingPx = pixelSize
            dividerConfig.setAllSpacings(spacingPx)
            val itemDecoration = DividerItemDecoration(config = dividerConfig)
            addItemDecoration(itemDecoration)
            addOnScrollListener(CardsActions.CardSnapListener(this@CardsFragment))
        }
        binding.loyaltyStatusView.actionProcessor =
            CarouselActionHandler(actionProcessor, CardsActions.PARTNER_CARDS_ACTION)
        binding.saveToGpayButton.setOnClickListener { actionProcessor.handle(AddToGooglePayClicked.INSTANCE) }
        binding.loyaltyProgramContentWebViewEmptyState.actionProcessor =
            CarouselActionHandler(actionProcessor, CardsActions.RETRY_ACTION)

        // State and effects both go to CardsObserver for this fragment, each with its own second
        // argument; observing starts only after every view and adapter is set, so the first
        // callback finds them ready.
        stateProvider.lifecycle.observe(viewLifecycleOwner, CardsObserver(this@CardsFragment, 0))
        effectPublisher.effects().observe(viewLifecycleOwner, CardsObserver(this@CardsFragment, 1))
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    /**
     * Exactly one of the two views is visible: isEmpty true hides the settings list and shows
     * braveLinViewScrollView, and false does the reverse.
     */
    fun stateVisibilityToggle(isEmpty: Boolean) {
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
        // Both background views take the same colour, so the top and the body of the screen match.
        binding.topBackgroundView.setBackgroundColor(uiModel.backgroundColor)
        binding.backgroundView.setBackgroundColor(uiModel.backgroundColor)
        // The status view always gets white_100 as its colour; only bonuses, stamps and instantPay
        // come from the model.
        binding.loyaltyStatusView.let {
            it.uiModel = (
                LoyaltyStatusViewUiModel(
                    viewColorRes = R.color.white_100,
                    bonuses = uiModel.loyaltyStatusUiModel.bonuses,
                    stamps = uiModel.loyaltyStatusUiModel.stamps,
                    instantPay = uiModel.loyaltyStatusUiModel.instantPay,
                )
            )
        }
        // Once the carousel holds the cards, it shows the selected one.
        partnerCardsAdapter.submitList(uiModel.partnerCards) {
            // A negative position, for example -1, leaves the carousel where it is.
            if (uiModel.partnerCardsPosition >= 0) binding.partnerCardsRecyclerView.scrollToPosition(uiModel.partnerCardsPosition)
        }
        cardSettingsAdapter.submitList(uiModel.settingsContent)
        // The navigation bar model is copied with its title resolved from a string resource, white
        // text and a back arrow; when the fragment has no context, title and titleColor become
        // null.
        binding.navigationBar.uiModel = (
            uiModel.navigationBarViewUiModel
                .copy(
                    title = getContext()?.getString(uiModel.title),
                    titleColor = getContext()?.resources?.getColor(R.color.white_100),
                    iconStart = R.drawable.ic_24_arrow_back,
                )
        )
        // The model's value must be one of View's visibility constants.
        binding.saveToGpayButton.setVisibility(uiModel.saveToGpayVisibility)
    }

    /** The wallet added the card: the screen is told (what the merged BindingFactory's kind 10 made of the wallet's answer). */
    fun onCardAdded(params: AddCardToWalletParams) {
        // Needs onViewCreated to have set actionProcessor; only the card number from the params is
        // passed on.
        actionProcessor.handle(CardAddedToWalletSuccessfully(params.cardNumber))
    }

    companion object {
        private const val CARDS_FRAGMENT_ARGUMENTS = "ru.av.feature.loyalty.screens.cards.view.CARDS_FRAGMENT_ARGUMENTS"
    }
}
