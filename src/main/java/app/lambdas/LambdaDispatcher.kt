/*
 * Routes one-argument callbacks for many screens through a single function object: the variant
 * number fixed at construction picks a branch, and the receiver is cast to the type that branch
 * expects. Some branches map an input to a command, list, request or new state and return it.
 * Others act on the receiver and return Unit. Text callbacks go through the String overload, state
 * callbacks through onState and family-invite reducers through reduceFamilyInviteState, all keyed
 * on the same variant, so a variant paired with the wrong receiver or argument type fails at the
 * cast.
 */
package app.lambdas

import addressactions.AddAddressClicked
import addresses.AddAddress
import addresses.AddFirstAddress
import addresses.AddressMessageScreen
import addresses.AddressesState
import addresses.AddressesViewModel
import addresses.ContentStatus
import addresses.EmptyStatus
import addresses.HandleAddressMessage
import analytics.Analytics
import analytics.sendAnalyticsEvent
import android.app.Notification
import android.content.Intent
import android.net.Uri
import benefititems.BenefitItem
import benefits.BenefitsState
import benefits.BenefitsViewModel
import bonusresults.OpenPartner
import bonusscreens.PartnerListScreen
import callbacks.IndexedCallback
import cardcommands.AddCardCommand
import cardform.CardFormState
import cardlimits.CardLimitsScreen
import cardlist.CardListClosed
import cardlist.CardListCommand
import cardlist.CardListEvent
import cardlist.CardSelected
import cardlist.CloseCardList
import cardlist.OpenCard
import cards.PartnerCard
import catalog.CatalogAction
import catalog.CatalogItemClicked
import catalog.CatalogItemMoreClicked
import catalog.CatalogSectionClicked
import clickevents.ClickSource
import clickevents.ItemClickEvent
import commands.Command
import commands.Navigate
import commands.OpenCatalogItem
import commands.OpenChat
import commands.OpenContact
import commands.OpenHelpArticle
import commands.OpenHelpLink
import commands.OpenLink
import commands.OpenStoreLink
import couponevents.CouponViewedEvent
import couponscreen.CouponLoaded
import couponscreen.CouponShownEffect
import couponscreen.CouponViewModel
import deliveryactions.OnDeliveryTypeTabSelected
import deliverytabs.DeliveryTypeTab
import eventcounters.EventKey
import eventcounters.EventStorage
import familyform.CommentField
import familyform.PhoneField
import familyinvite.CommentChanged
import familyinvite.FamilyInviteState
import familyinvite.FamilyInviteViewModel
import familyinvite.InviteConsumer
import familyinvite.PhoneChanged
import familymodels.FamilyInvitation
import familynetwork.FamilyInvitationRequest
import familyrepository.FamilyRepositoryImpl
import familyrepository.RepositoryAction
import familyresults.HandleFamilyMessage
import familystatus.ButtonState
import familystatus.FamilyMessageContext
import familyviews.CommentInputView
import familyviews.PhoneInputView
import faqevents.FaqClickEvent
import faqevents.FaqSection
import favorites.ToggleFavorite
import helpactions.HelpAction
import helpactions.HelpArticleClicked
import helpactions.HelpChatClicked
import helpactions.HelpContactClicked
import helpactions.HelpLinkClicked
import itemanalytics.ItemAnalyticsInfo
import kotlin.jvm.internal.Lambda
import app.content.LinkType
import listupdates.IndexedReducer
import loyalty.CardProgram
import loyalty.LoyaltyCard
import loyalty.card.TransferExchangeType
import loyalty.card.TransferRequest
import loyalty.card.TransferType
import messages.MessageAction
import mvi.UiState
import notifications.NotificationsHandler
import notifications.ShowNotificationEffect
import partneractions.PartnerClicked
import partnercards.PartnerCardItem
import productactions.ProductAction
import productcommands.HandleProductAction
import app.enums.ProductDetailsUiModel
import productlists.ProductListViewModel
import app.product.Product
import productscreen.ProductScreen
import productstate.ProductLoaded
import productstate.ProductState
import productviewmodel.ProductCardViewModel
import promocarousel.PromoCarouselItemClicked
import promocommands.OpenPromo
import promocommands.OpenPromoSlide
import promoscreens.PromoCarouselScreen
import promoscreens.PromoSliderScreen
import promoslider.PromoSlideClicked
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment
import ru.av.feature.productdetails.screens.moderationrule.ModerationRuleFragment
import ru.av.vkusomania.R
import runnables.IndexedAction
import rxext.subscribeSafely
import schedulers.applySchedulers
import screens.CatalogItemScreen
import screens.CatalogSectionScreen
import screens.HelpScreen
import screens.StoreScreen
import screenstate.IndexedCompletion
import screenstate.LinkState
import screenstate.LinkViewModel
import screenstate.OpenLinkEvent
import storeactions.StoreAction
import storeactions.StoreBackClicked
import storeactions.StoreBannerClicked
import subscribecallbacks.IndexedConsumer
import tabs.TabSelection
import transfer.TransferErrorHandler
import app.lambdas2.TransferState
import app.lambdas2.TransferViewModel
import transferapi.TransferRemoteDataSource
import transferargs.CharityTransferArguments
import transferargs.ClientTransferArguments
import transferargs.StampsTransferArguments
import transferargs.TransferArguments
import transfercallbacks.IndexedTerminateAction
import transferrepository.TransferRepositoryImpl

/**
 * Function object shared by several callbacks: [variant] selects the behaviour and
 * [receiver] is the value that behaviour works on.
 */
class LambdaDispatcher(
    @JvmField val receiver: Any?,
    @JvmField val variant: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Variant 14 forwards an edited comment to the comment input's processor, and every other
     * variant treats the text as a phone number for the moderation-rule screen. Variants 14 and 25
     * reach here from the general invoke, and in both branches a null text throws at the non-null
     * assertion.
     */
    fun invoke(text: String?) {
        when (variant) {
            14 -> {
                val processor = (receiver as CommentInputView).actionProcessor
                processor.process(CommentChanged(text!!))
            }
            else -> {
                val phone = text!!
                // requireContext throws when the fragment is not attached, so this branch must run
                // while the fragment is attached.
                val context = (receiver as ModerationRuleFragment).requireContext()
                // Opens the dialer with the number filled in
                val uri = Uri.fromParts("tel", phone, null)
                context.startActivity(Intent("android.intent.action.DIAL", uri))
            }
        }
    }

    /**
     * The result is whatever the chosen branch produces, so each caller casts it to the type it
     * registered for. Any variant not listed, including a negative one, falls into the final
     * branch and expects a ProductAction.
     */
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            0 -> {
                // A tag that is not a DeliveryTypeTab, including a null tag, is ignored instead of
                // failing.
                val tab = (arg as TabSelection).tag as? DeliveryTypeTab
                if (tab != null) {
                    (receiver as DeliveryTypesTabsFragment).actionProcessor.process(OnDeliveryTypeTabSelected(tab))
                }
                Unit
            }
            1 -> {
                // Maps a catalog action to a command, and only item clicks also send an analytics
                // event before the command is returned.
                val command: Command = when (val action = arg as CatalogAction) {
                    is CatalogItemClicked -> {
                        val result = OpenCatalogItem(action.item)
                        val item = action.item
                        // A missing title is reported as an empty string, so the event always
                        // carries text.
                        Analytics.track(ItemClickEvent(ItemAnalyticsInfo(item.id, item.title ?: "", item.position)))
                        result
                    }
                    is CatalogSectionClicked -> Navigate(CatalogSectionScreen(action.sectionId, action.position, action.title))
                    is CatalogItemMoreClicked -> Navigate(CatalogItemScreen(action.item, action.position))
                    else -> throw NoWhenBranchMatchedException()
                }
                command
            }
            2 -> {
                val command: Command = when (val action = arg as StoreAction) {
                    // The back click opens the screen's own link. A banner click passes the store
                    // id with the banner button's link, which is null when the banner has no
                    // button.
                    StoreBackClicked -> OpenLink((receiver as StoreScreen).link)
                    is StoreBannerClicked -> {
                        val link = action.banner.button?.link
                        OpenStoreLink((receiver as StoreScreen).store.id, link)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                command
            }
            3 -> {
                val command: Command = when (val action = arg as HelpAction) {
                    is HelpContactClicked -> {
                        val contact = action.contact
                        OpenContact(contact.title, contact.value)
                    }
                    is HelpArticleClicked -> {
                        val link = action.link
                        // Only deep-link articles are tracked, and other link types open without
                        // an event.
                        if (link.type == LinkType.DEEP_LINK) {
                            Analytics.track(FaqClickEvent(FaqSection.FAQ, link.url, action.title, null, 20))
                        }
                        OpenHelpArticle(action.link, action.isExternal)
                    }
                    is HelpChatClicked -> OpenChat((receiver as HelpScreen).chatId)
                    is HelpLinkClicked -> OpenHelpLink(action.url, action.title)
                    else -> throw NoWhenBranchMatchedException()
                }
                command
            }
            4 -> {
                val partner = (arg as PartnerClicked).partner
                // A missing partner name becomes an empty string, and the program id and name come
                // from the screen the list belongs to.
                val name = partner.name ?: ""
                val screen = receiver as PartnerListScreen
                OpenPartner(name, partner.id, screen.programId, screen.programName)
            }
            5 -> {
                // The program is the receiver, so the colour is chosen per program and is the same
                // for every card in the list: one program constant gets its own partner colour and
                // all others get grey. An empty list maps to an empty list.
                val program = receiver as CardProgram
                (arg as List<PartnerCard>).map { card ->
                    val colorRes = when (program) {
                        CardProgram.AEROFLOT -> R.color.partners_aeroflot
                        else -> R.color.grey_90
                    }
                    PartnerCardItem(card.name, card.id, colorRes)
                }
            }
            6 -> {
                // Variants 6, 16 and 18 share onState, which picks its handling by the same
                // variant.
                onState(arg as UiState)
                Unit
            }
            7 -> {
                val card = arg as LoyaltyCard
                val name = card.name
                val number = card.number
                val program = card.program
                // A null holder name becomes empty and surrounding spaces are trimmed, so "  A B "
                // is sent as "A B".
                val holderName = ((receiver as CardFormState).holderName ?: "").trim()
                AddCardCommand(number, name, program, holderName)
            }
            // Returns the message action paired with the receiver's context without acting on it
            // here.
            8 -> HandleFamilyMessage(arg as MessageAction, receiver as FamilyMessageContext)
            9 -> {
                // A close event ends the list, and a selection carries its position and total
                // together with the screen's maximum card count.
                val command: CardListCommand = when (val event = arg as CardListEvent) {
                    is CardListClosed -> CloseCardList
                    is CardSelected -> OpenCard(event.position, event.total, (receiver as CardLimitsScreen).maxCards, event.card)
                    else -> throw NoWhenBranchMatchedException()
                }
                command
            }
            10 -> {
                val state = arg as BenefitsState
                val viewModel = receiver as BenefitsViewModel
                // Only BenefitItem entries contribute ids, so other item kinds are skipped. An
                // empty id list still executes the action.
                val ids = state.items.filterIsInstance<BenefitItem>().map { it.id }
                viewModel.execute(IndexedAction(23, viewModel, ids))
                Unit
            }
            // Variants 11 and 12 both reduce a FamilyInviteState, and which field they update is
            // decided by the variant inside reduceFamilyInviteState.
            11 -> reduceFamilyInviteState(arg as FamilyInviteState)
            12 -> reduceFamilyInviteState(arg as FamilyInviteState)
            13 -> {
                val state = arg as FamilyInviteState
                val viewModel = receiver as FamilyInviteViewModel
                val useCase = viewModel.sendInvitationUseCase
                // A missing phone field gives an empty phone, and the plus sign is removed, so
                // "+123" becomes "123".
                val phoneField = state.fields.firstOrNull { it is PhoneField } as? PhoneField
                val phone = phoneField?.extracted?.replace("+", "") ?: ""
                val commentField = state.fields.firstOrNull { it is CommentField } as? CommentField
                // A missing comment field gives an empty comment, so the invitation is still sent.
                val comment = commentField?.comment ?: ""
                val invitation = FamilyInvitation(phone, comment)
                val repository = useCase.repository as FamilyRepositoryImpl
                val request = FamilyInvitationRequest(invitation.comment, invitation.phone)
                // The repository action runs when sending completes, and the view model's consumer
                // runs on subscription, before any network result.
                val sending = repository.remoteDataSource.api.sendInvitation(request)
                    .doOnComplete(RepositoryAction(repository, 0))
                    .doOnSubscribe(InviteConsumer(viewModel, 2))
                // The subscription is stored in the view model's disposables. Completion goes to
                // IndexedCompletion and errors go to the consumer with index 3.
                viewModel.addDisposable(
                    sending.applySchedulers().subscribe(IndexedCompletion(viewModel, 2), InviteConsumer(viewModel, 3))
                )
                Unit
            }
            14 -> {
                // Variant 14 lands in the comment branch of the String overload, and a non-String
                // argument fails at the cast.
                invoke(arg as String?)
                Unit
            }
            15 -> {
                // The triple is read as validity, extracted value and formatted text, and then
                // passed to PhoneChanged in the order formatted, extracted, validity.
                val (isValid, extracted, formatted) = arg as Triple<Boolean, String, String>
                (receiver as PhoneInputView).actionProcessor.process(PhoneChanged(formatted, extracted, isValid))
                Unit
            }
            16 -> {
                onState(arg as UiState)
                Unit
            }
            17 -> {
                // Builds a TransferRequest from the current state and the screen arguments, and
                // onState creates the request it sends through this variant.
                val state = arg as TransferState
                val arguments = receiver as TransferArguments
                // Client and stamps transfers both use the client type, and charity transfers use
                // the charity type.
                val type = when (arguments) {
                    is ClientTransferArguments, is StampsTransferArguments -> TransferType.CLIENT
                    is CharityTransferArguments -> TransferType.CHARITY
                    else -> throw NoWhenBranchMatchedException()
                }
                // Stamps transfers exchange stamps, while client and charity transfers exchange
                // bonuses. So stamps arguments give CLIENT with STAMPS, and charity arguments give
                // CHARITY with BONUSES.
                val exchangeType = when (arguments) {
                    is ClientTransferArguments, is CharityTransferArguments -> TransferExchangeType.BONUSES
                    is StampsTransferArguments -> TransferExchangeType.STAMPS
                    else -> throw NoWhenBranchMatchedException()
                }
                // Only charity arguments carry a fund id, and the others send null.
                val fundId = (arguments as? CharityTransferArguments)?.fundId
                TransferRequest(state.recipient, state.comment, state.amount, null, type, exchangeType, fundId)
            }
            18 -> {
                onState(arg as UiState)
                Unit
            }
            19 -> {
                val action = arg as PromoCarouselItemClicked
                val command = OpenPromo(action.item.id)
                val carouselName = (receiver as PromoCarouselScreen).carousel.name
                // The carousel name is saved before the command is returned, so it is stored
                // before any consumer of the command runs.
                EventStorage.save(EventKey.CLICKED_PROMO_CAROUSEL_NAME, carouselName, false)
                command
            }
            20 -> {
                val action = arg as PromoSlideClicked
                val command = OpenPromoSlide(action.slide.id)
                val screen = receiver as PromoSliderScreen
                // Slider clicks save the slider's name under the same carousel-name key used by
                // carousel clicks.
                EventStorage.save(EventKey.CLICKED_PROMO_CAROUSEL_NAME, screen.slider.name, false)
                command
            }
            21 -> {
                // Pushes a copy of the state with content status, and every other field is kept as
                // it was.
                val newState = (arg as AddressesState).copy(status = ContentStatus)
                (receiver as AddressesViewModel).stateRelay.accept(newState)
                Unit
            }
            22 -> {
                arg as AddAddressClicked
                val stateProvider = (receiver as MyAddressesFragment).stateProvider
                // The current state may be null. Only an empty status leads to adding the first
                // address, while a null state or any other status gives AddAddress(false).
                val state = stateProvider.stateData().current() as AddressesState?
                if (state?.status is EmptyStatus) AddFirstAddress else AddAddress(false)
            }
            23 -> HandleAddressMessage(arg as MessageAction, (receiver as AddressMessageScreen).address)
            24 -> {
                val notification = arg as Notification
                val effects = (receiver as NotificationsHandler).effects
                val effect = ShowNotificationEffect(notification)
                // Emits the notification as an effect on the handler's bus, and nothing is shown
                // directly here.
                effects.bus.relay.emit(effect)
                Unit
            }
            25 -> {
                // Variant 25 lands in the dialing branch of the String overload.
                invoke(arg as String?)
                Unit
            }
            26 -> {
                val state = arg as ProductState
                // A state that is not loaded still yields a loaded state built from the receiver
                // model, so this variant always returns ProductLoaded.
                if (state is ProductLoaded) {
                    // Keeps the current model and takes only the favourite flag from the loaded state
                    val updated = (receiver as ProductDetailsUiModel).copy(isFavorite = state.productDetailsUiModel.isFavorite)
                    ProductLoaded(updated)
                } else {
                    ProductLoaded(receiver as ProductDetailsUiModel)
                }
            }
            27 -> {
                // The pair holds the product and a flag that is passed on to ToggleFavorite
                // together with the product-card click source.
                val pair = arg as Pair<Product, Boolean>
                val processor = (receiver as ProductCardViewModel).actionProcessor
                processor.process(ToggleFavorite(pair.first, ClickSource.PRODUCT_CARD, pair.second))
                Unit
            }
            28 -> {
                val items = arg as List<*>
                (receiver as ProductListViewModel).setState(IndexedReducer(items, 4))
                Unit
            }
            else -> {
                val action = arg as ProductAction
                // Pairs the screen's product id with the action, and acts on neither here.
                HandleProductAction((receiver as ProductScreen).productId, action)
            }
        }
    }

    /**
     * Returns a copy of the state. Variant 11 writes the receiver's comment into every
     * CommentField, and any other variant applies the receiver's phone change to every PhoneField.
     * Fields of other kinds keep their position and value.
     */
    fun reduceFamilyInviteState(state: FamilyInviteState): FamilyInviteState {
        return when (variant) {
            11 -> {
                val comment = (receiver as CommentChanged).comment
                val fields = state.fields.map { field ->
                    if (field is CommentField) field.copy(comment = comment) else field
                }
                state.copy(fields = fields)
            }
            else -> {
                val change = receiver as PhoneChanged
                val isValid = change.isValid
                val formatted = change.formatted
                val extracted = change.extracted
                // The button becomes active only for a valid phone, and an invalid one disables it
                // even when the phone text is not empty.
                val buttonState = if (isValid) ButtonState.ACTIVE else ButtonState.DISABLE
                val fields = state.fields.map { field ->
                    if (field is PhoneField) field.copy(formatted = formatted, extracted = extracted) else field
                }
                state.copy(fields = fields, buttonState = buttonState)
            }
        }
    }

    /**
     * Reacts only when the state has the type the variant expects and ignores any other state.
     * Variant 6 handles link states, 16 coupon states, and every other variant transfer states.
     */
    fun onState(state: UiState) {
        when (variant) {
            6 -> if (state is LinkState) {
                val url = state.url
                // A link state without a url sends no event.
                if (url != null) {
                    (receiver as LinkViewModel).onEvent(OpenLinkEvent(url))
                }
            }
            16 -> if (state is CouponLoaded) {
                val coupon = state.coupon
                // For each CouponLoaded state, the analytics event is sent before the shown
                // effect.
                sendAnalyticsEvent(CouponViewedEvent(coupon.id, state.store.id, coupon.title, 9))
                val viewModel = receiver as CouponViewModel
                val effect = CouponShownEffect(state.coupon.id)
                viewModel.effects.send(effect)
            }
            else -> if (state is TransferState) {
                val viewModel = receiver as TransferViewModel
                // Variant 17 builds the transfer request from the screen arguments
                val request = LambdaDispatcher(viewModel.arguments, 17).invoke(state) as TransferRequest
                val repository = viewModel.transferUseCase.repository as TransferRepositoryImpl
                // The domain request is mapped to its network form by the repository's mapper
                // before the API is called.
                val networkRequest = repository.requestMapper.map(request)
                val dataSource = repository.remoteDataSource as TransferRemoteDataSource
                // The subscribe hook receives the view model and the current state, and the
                // terminate hook runs after both success and error.
                val transfer = dataSource.api.transfer(networkRequest)
                    .doOnSubscribe(IndexedConsumer(18, viewModel, state))
                    .doOnTerminate(IndexedTerminateAction(viewModel, state, 1))
                // Errors go to the handler that writes into the view model's error messages.
                // Success goes to the callback that also receives the original request, and the
                // subscription is kept in the view model's disposables.
                viewModel.addDisposable(
                    transfer.applySchedulers().subscribeSafely(
                        TransferErrorHandler(viewModel.errorMessages),
                        IndexedCallback(22, viewModel, request),
                    )
                )
            }
        }
    }
}
