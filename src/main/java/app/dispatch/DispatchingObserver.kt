/*
 * Implements an RxJava function and a completable observer in one class, where the integer type
 * picks the behaviour and the outer and arg fields hold the objects that behaviour works on. As an
 * observer, types 0 to 2 pass subscription, completion and error signals on to another
 * CompletableObserver, changing some of them along the way. Other types turn completion into a
 * value for a SingleObserver. As a function, apply casts its input according to type and builds
 * banners, carts, payment results and search, delivery or storage chains; some types go through
 * handleCart, buildSingle, buildCompletable or buildFetchSingle, which switch on type again. All
 * fields are fixed at construction, so the type must match the runtime classes of outer, arg and
 * the input, or a cast fails with ClassCastException.
 */
package app.dispatch

import addresscache.AddressCacheAction
import app.screen.args.AddressArguments
import profile4.ProfileFeatureHolder
import profile4.ResourceMapper
import addresssearch.AddressSearchViewModel
import address.search.SearchFunction
import addresssource.AddressDataSource
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.anniversary.background.AssetType
import auth.AuthErrorHandler
import authcards.AuthCard
import authcards.LinkedAuthCard
import authcards.VirtualAuthCard
import banner.Banner
import app.valnonor.ValnoNorNetworkData
import cardrequests.CardIdRequest
import cards.CardsAction
import cards.CardsViewModel
import family3.RemoveCardEvent
import app.cart3.Cart
import app.cart3.CartEntry
import app.cart3.ChangeProductQuantityAction
import cartchanges.CartModification
import cartchanges.CartModificationDetails
import cart.promo.CartPromoCarouselNetworkData
import cartstorage.LocalCartDataSource
import app.cart.CartStore
import catalog.RepositoryAction
import catalogui.CatalogPresenter
import catalogui.ProductListPresenter
import catalogusecase.CatalogUseCase
import category.promo.CategoryBlocks
import categorymappers.CategoryMapper
import app.rx.operators.FallbackMapper
import app.rx.operators.ValueBox
import delivery.DeliveryMapper
import app.delivery.DeliveryTypeFeatureGate
import delivery.ShopsDeliveryInteractor
import deliveryrequests.ShopAreaCode
import deliveryrequests.ShopsDeliveryRequest
import deliverytypes.CourierCollector
import deliverytypes.DeliveryFallback
import app.delivery8.DeliveryTypesCombiner
import deliverytypes.DeliveryTypesMapper
import app.delivery8.DeliveryTypesRepository
import deliverytypes.PickupCollector
import extrabanner.ExtraBannerAction
import banners.ExtraBannerType
import features.FeatureFlag
import filteractions.FilterAction
import filters.FilterServiceImpl
import geomappers.GeoMappers
import security.TrustedHostsRepository
import io.grpc.Status
import io.grpc.StatusException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.functions.Supplier
import java.util.Date
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import location.Coordinates
import loyalty.LoyaltyType
import app.loyalty.feed.LoyaltyObjectType
import location.mapping.ResultMapper
import mapkit.MapKitSearchSubscribe
import app.common.MappingFunction
import notifications.NotificationsViewModel
import app.order.feature.OrderFeature
import app.dispatch3.OrderOptionsViewModel
import app.order2.PaymentDetails
import payment.PaymentParam
import paymentflow.LinkPayment
import paymentflow.PaymentResult
import app.payment5.PaymentType
import paymentflow.SberPayPayment
import paymentflow.SimplePayment
import paymentmapper.PaymentDetailsMapper
import product.ProductFilterResult
import app.product.ProductListConfig
import product.SlotProduct
import profile.ProfileComparator
import app.pickup.UserProfileRepository
import app.promo.carousel.CartPromoCarousel
import promoblocks.CartPromoInteractor
import promos.PromoCacheAction
import app.feed.mapping.PromoRepository
import app.network.config.NotificationsTokenRegistrationRequestParams
import notificationtoken.NotificationTokenSources
import questionnaire.AnswerType
import profile2.ProfileAnswer
import profile2.ProfileQuestion
import questionnairestore.QuestionnaireRepository
import regions.RegionV2
import remotebanner.RemoteLinkType
import ru.av.vkusomania.R
import search.SearchInteractorImpl
import searchmappers.SearchMapper
import searchresult.FailedSearch
import product.ProductSearchDataSource
import searchsources.SuggestDataSource
import address.search.SearchViewModel
import delivery4.AvailableDeliveryTypes
import shops.Shop
import app.stores2.StoreSlotsUseCase
import slotsdata.SlotsRepositoryImpl
import app.network2.ProductStampsThresholdsNetworkData
import stamps.StampThresholdNetworkData
import suggests.AddressSuggestMapper
import app.common3.Tag
import app.address.geocode.TaskRunnable
import timeslots.SpecialOrderTimeslots
import timeslots.TimeSlot
import app.user.model.UserProfile
import app.content.Background
import app.content.BackgroundType
import widgets.Button
import app.content.Link
import widgets.LinkType

/**
 * Function and completable observer whose behaviour is chosen by [type];
 * [outer] and [arg] hold the values it works with.
 */
class DispatchingObserver : Function<Any, Any>, CompletableObserver {
    /**
     * Selects the branch in every method; each method has its own set of valid values, and any
     * value not listed falls into that method's else branch.
     */
    val type: Int
    /**
     * Holds the object the chosen branch works on, such as a repository, view model or downstream
     * observer, so its class depends on type.
     */
    val outer: Any?
    val arg: Any?

    constructor(type: Int, outer: Any?, arg: Any?) {
        // The three fields are always assigned here; later code reads them and never changes them.
        this.type = type
        this.outer = outer
        this.arg = arg
    }

    /**
     * Takes the same three values in a different order and requires outer to be a
     * CompletableObserver; it fills the same fields as the first constructor.
     */
    constructor(arg: Any?, outer: CompletableObserver, type: Int) {
        this.type = type
        this.arg = arg
        this.outer = outer
    }

    /**
     * Only types 1 and 2 tell the downstream observer about the subscription here. Type 0 instead
     * passes the disposable, together with the AtomicReference held in arg, to fh.a_2.k.
     */
    override fun onSubscribe(d: Disposable) {
        when (type) {
            // With type 0, outer receives no onSubscribe call from this method.
            0 -> fh.a_2.k(arg as AtomicReference<Disposable>, d)
            1, 2 -> (outer as CompletableObserver).onSubscribe(d)
            else -> (arg as SingleObserver<*>).onSubscribe(d)
        }
    }

    /**
     * Each branch ends in exactly one terminal call to the downstream observer, although type 2
     * may turn an error into a completion.
     */
    override fun onError(e: Throwable) {
        when (type) {
            0 -> (outer as CompletableObserver).onError(e)
            // Type 1 gives the error to a callback before passing it downstream, so the callback
            // runs before the downstream observer sees the failure.
            1 -> {
                var throwable = e
                // Field c of arg is used as a Consumer of Throwable.
                val operatorSource = arg as jh.a_2
                try {
                    (operatorSource.c as Consumer<Throwable?>).accept(throwable)
                } catch (ex: Throwable) {
                    // When the callback throws, downstream receives a CompositeException with the
                    // original error first and the callback's error second.
                    jb.a_2.r0(ex)
                    throwable = CompositeException(e, ex)
                }
                (outer as CompletableObserver).onError(throwable)
            }
            // The predicate in arg decides whether the error is swallowed. For example, if it
            // returns true for a timeout, downstream completes normally. If it returns false,
            // downstream gets the original error.
            2 -> {
                val mapping = arg as Predicate<*>
                val result = try {
                    (mapping as Predicate<Throwable?>).test(e)
                } catch (ex: Throwable) {
                    // When the predicate itself throws, downstream gets both errors and the method
                    // returns, so no second terminal signal is sent.
                    jb.a_2.r0(ex)
                    (outer as CompletableObserver).onError(CompositeException(e, ex))
                    return
                }
                if (result) {
                    (outer as CompletableObserver).onComplete()
                } else {
                    (outer as CompletableObserver).onError(e)
                }
            }
            else -> (arg as SingleObserver<*>).onError(e)
        }
    }

    /**
     * Completion either passes straight through, or, for types other than 0 to 2, is turned into a
     * single value for the SingleObserver held in arg.
     */
    override fun onComplete() {
        when (type) {
            0 -> (outer as CompletableObserver).onComplete()
            // Type 1 calls the same consumer that onError uses, with null as the argument, so the
            // consumer sees null on success and the error on failure.
            1 -> {
                try {
                    (((arg as jh.a_2).c) as Consumer<Throwable?>).accept(null)
                } catch (ex: Throwable) {
                    // A consumer that throws on success turns the completion into an error
                    // carrying only the consumer's exception, and the return skips onComplete.
                    jb.a_2.r0(ex)
                    (outer as CompletableObserver).onError(ex)
                    return
                }
                (outer as CompletableObserver).onComplete()
            }
            2 -> (outer as CompletableObserver).onComplete()
            else -> {
                // outer supplies the value, either from the Supplier in field d when d is set, or
                // else from the stored field b.
                val source = outer as jh.s_2
                val value: Any?
                if (source.d != null) {
                    value = try {
                        ((outer as jh.s_2).d as Supplier<*>).get()
                    } catch (ex: Throwable) {
                        // A Supplier that throws sends its exception to the SingleObserver, and
                        // the return skips the null check and onSuccess.
                        jb.a_2.r0(ex)
                        (arg as SingleObserver<*>).onError(ex)
                        return
                    }
                } else {
                    value = source.b
                }
                // A null result, whether supplied or stored, is reported as a NullPointerException
                // and never passed to onSuccess.
                if (value == null) {
                    (arg as SingleObserver<*>).onError(
                        NullPointerException("The value supplied is null")
                    )
                } else {
                    (arg as SingleObserver<Any?>).onSuccess(value)
                }
            }
        }
    }

    /**
     * Type codes 1 to 28 each cast the input differently, and every other code, 9 included, falls
     * to buildSingle. Because buildSingle has no branch for 9, that input is mapped through
     * AddressSuggestMapper with arg used as a String.
     */
    override fun apply(input: Any): Any {
        return when (type) {
            0 -> {
                // Builds a Banner from network data, using strings and colours from the context of
                // the mapper held by outer.
                val source = input as ValnoNorNetworkData
                val mapper = (outer as ExtraBannerLoader).mapper
                val bannerType = arg as ExtraBannerType
                val headerText = source.getHeaderText() ?: ""
                // A link is made only when the link value is non-null. DEEP_LINK maps to a deep
                // link, and every other remote type, null included, maps to a hyper link.
                val link = source.getLinkValue()?.let { linkValue ->
                    Link(
                        linkValue,
                        when (source.getLinkType()) {
                            RemoteLinkType.DEEP_LINK -> LinkType.DEEP_LINK
                            RemoteLinkType.HYPER_LINK -> LinkType.HYPER_LINK
                            else -> LinkType.HYPER_LINK
                        }
                    )
                }
                val button = Button(headerText, null, link)

                val context = mapper.context
                // Only the SHOW action gets the show text and the info icon; every other action
                // gets the download text and no icon.
                val text = when (bannerType.action) {
                    ExtraBannerAction.SHOW -> context.getString(R.string.extra_banner_show)
                    else -> context.getString(R.string.extra_banner_download)
                }
                val icon = when (bannerType.action) {
                    ExtraBannerAction.SHOW -> R.drawable.ic_16_info
                    else -> null
                }
                val iconColor = eg.f_2.z(R.color.white_100, context)
                val tagBackgroundColor = ContextCompat.getColor(context, R.color.accent_secondary)
                val textColor = ContextCompat.getColor(context, R.color.white_100)
                val tag = Tag(tagBackgroundColor, icon, iconColor, textColor, text, true)

                val description = source.getDescription() ?: ""
                // The message value is used as the image URL first, and the image field is used
                // only when the message is null.
                val imageUrl = source.getMessage() ?: source.getImage()
                val gradientStartColor = ContextCompat.getColor(context, R.color.accent_secondary)
                val gradientEndColor = ContextCompat.getColor(context, R.color.mojito)
                // The background colour stays null without a mobile image. Otherwise its image
                // string is parsed with Color.parseColor.
                val backgroundColor =
                    source.getMobileImage()?.getImage()?.let { Color.parseColor(it) }

                Banner(
                    bannerType,
                    description,
                    null,
                    backgroundColor,
                    gradientEndColor,
                    gradientStartColor,
                    imageUrl,
                    button,
                    tag,
                    true
                )
            }
            // Types 1 and 2 both go through handleCart, which picks between saving and merging.
            1, 2 -> handleCart(input as Cart)
            3 -> {
                // Resets the stamp thresholds of the product whose quantity changed and leaves all
                // other thresholds as they are.
                var modification = input as CartModification
                val action = arg as ChangeProductQuantityAction
                val details = modification.getDetails()
                // Without details, the modification is returned unchanged.
                if (details != null) {
                    val thresholds = details.getStampsThresholds()
                    val updatedThresholds = modification.getDetails()
                        ?.getStampsThresholds()
                        ?.getThresholds()
                        ?.map { threshold ->
                            if (threshold.getProductCode() == action.productCode) {
                                StampThresholdNetworkData.copyWithDefaults(threshold)
                            } else {
                                threshold
                            }
                        }
                    // The stamps count written into the thresholds comes from the action's
                    // product, not from the modification.
                    modification = CartModification.copyWith(
                        modification,
                        CartModificationDetails.copyWith(
                            details,
                            ProductStampsThresholdsNetworkData.copyWith(
                                thresholds,
                                0,
                                updatedThresholds,
                                action.product.getStampsCount()
                            )
                        ),
                        0
                    )
                }
                modification
            }
            4 -> {
                // Wraps the already-mapped products in a carousel, with the title, button text and
                // button taken from the network data in arg.
                val products = input as List<*>
                val mapper = (outer as CartPromoInteractor).mapper
                val source = arg as CartPromoCarouselNetworkData
                val title = source.getTitle()
                // A background is kept only when its type is IMAGE; any other type leaves the
                // carousel without a background.
                val carouselBackground = source.getBackground()
                    ?.takeIf { it.getType() == AssetType.IMAGE }
                    ?.let { background ->
                        Background(BackgroundType.IMAGE, background.getImage()?.getUrl())
                    }
                val actionButtonText = source.getButtonText()
                val actionButton = source.getButton()?.let { mapper.buttonMapper.map(it) }
                CartPromoCarousel(title, carouselBackground, actionButtonText, actionButton, products, 1)
            }
            5 -> {
                val blocks = input as CategoryBlocks
                val repository = (outer as CatalogUseCase).repository
                val categoryId = arg as String
                // Wraps a RepositoryAction built from the repository, category id and loaded
                // blocks; this type returns the result of jh.c_2 rather than the blocks.
                jh.c_2(RepositoryAction(repository, categoryId, blocks, 0), 2)
            }
            // The boolean input means something different in each of these types; see
            // buildFetchSingle.
            6, 17, 20 -> buildFetchSingle(input as Boolean)
            7 -> {
                val viewModel = outer as CardsViewModel
                val repository = viewModel.repository
                val cardId = (arg as RemoveCardEvent).getCardId()
                // A failed removal becomes a normal completion through onErrorComplete, so callers
                // never see the API error.
                val completable = repository.api.removeCard(CardIdRequest(cardId))
                    .g(CardsAction(viewModel, 3))
                    .onErrorComplete()
                if (completable is hh.a_2) completable.c() else jh.r_2(completable, 0)
            }
            8 -> {
                // Picks the kind of payment from the parameters of the payment details and the
                // payment type in arg.
                val details = input as PaymentDetails
                val paymentType = arg as PaymentType
                val invoiceId =
                    PaymentDetailsMapper.findParam(details.getParams(), PaymentParam.BANK_INVOICE_ID)
                val orderNumber =
                    PaymentDetailsMapper.findParam(details.getParams(), PaymentParam.ORDER_NUMBER)
                val result: PaymentResult
                // SberPay is chosen only when both the bank invoice id and the order number are
                // present and the type is SBER_PAY; otherwise the result depends on whether a
                // payment method exists.
                if (invoiceId != null && orderNumber != null && paymentType == PaymentType.SBER_PAY) {
                    result = SberPayPayment(details.getPaymentId(), invoiceId, orderNumber)
                } else {
                    val method = details.getPaymentMethod()
                    result = if (method != null) {
                        val paymentId = details.getPaymentId()
                        val link = method.getLink()
                        // LinkedHashSet keeps insertion order and drops duplicates. For example, a
                        // primary id "x" and a secondary id "x" give the set {x}, and null ids are
                        // skipped.
                        val ids = LinkedHashSet<String>()
                        method.getPrimaryId()?.let { ids.add(it) }
                        method.getSecondaryId()?.let { ids.add(it) }
                        LinkPayment(paymentId, link, ids)
                    } else {
                        SimplePayment(details.getPaymentId())
                    }
                }
                result
            }
            10, 18 -> buildSingle(input as List<Any?>)
            11 -> {
                // Applies one entry to the cart: it adds the entry, replaces an existing entry or
                // removes it, depending on the quantity.
                val cart = input as Cart
                val items = cart.items
                val entry = arg as CartEntry
                // An item matches when the ids, option ids and product units are all equal; two
                // missing options count as equal.
                val existing = items.firstOrNull { item ->
                    item.id == entry.id &&
                        item.option?.id == entry.option?.id &&
                        item.product.getUnit() == entry.product.getUnit()
                }
                val updatedItems = existing?.let { found ->
                    if (entry.quantity > 0) {
                        val index = items.indexOf(found)
                        val merged = CartEntry.copyWith(
                            entry, 0, 0, false, null, null, entry.promo ?: found.promo, 528482303
                        )
                        items.mapIndexed { i, item -> if (i == index) merged else item }
                    } else {
                        // A quantity of zero or less removes the matched item.
                        items.minus(found)
                    }
                } ?: if (entry.quantity > 0) items.plus(entry) else items
                Cart.copyWith(cart, updatedItems, null, null, false, false, false, null, 8190)
            }
            12 -> {
                val answers = input as Map<*, *>
                val repository = outer as QuestionnaireRepository
                val answer = arg as ProfileAnswer
                // Builds a RepositoryAction from the questionnaire repository, the current answers
                // and the answer in arg.
                jh.c_2(RepositoryAction(repository, answers, answer, 1), 2)
            }
            13 -> {
                val error = input as Throwable
                val handler = outer as AuthErrorHandler
                // Only a gRPC StatusException with code UNAUTHENTICATED starts a session refresh
                // followed by the retry in arg. Every other error is re-emitted unchanged through
                // Flowable.error.
                if (error is StatusException && error.status.code == Status.Code.UNAUTHENTICATED) {
                    val retry = arg as () -> Any?
                    val refresh = (handler.sessionRepository as SessionRepositoryImpl)
                        .refreshSession()
                        .toFlowable()
                    val mapper = FallbackMapper(1, retry)
                    val bufferSize = Flowable.bufferSize()
                    // Errors are not delayed, and both the concurrency and prefetch limits are
                    // Flowable.bufferSize().
                    refresh.flatMap(mapper, false, bufferSize, bufferSize)
                } else {
                    Flowable.error<Any>(error)
                }
            }
            14 -> {
                val presenter = outer as CatalogPresenter
                val categoryId = arg as String
                // The category load runs first; andThen subscribes to the mapped categories only
                // after it completes, and a failed load skips them.
                val loading = (presenter.useCase as CatalogUseCase).loadCategory(categoryId)
                val repository = (presenter.useCase as CatalogUseCase).repository
                val mapper = CategoryMapper(categoryId, 4)
                val categories = repository.categories
                val mapped = kh.e0_2(categories, mapper, 1)
                loading.andThen(mapped)
            }
            15 -> {
                // Saves the product filters and then passes the filter result through unchanged.
                val filterResult = input as ProductFilterResult
                val filterService = (outer as ProductListPresenter).filterService
                val config = arg as ProductListConfig
                val filterRequest = config.filterRequest
                val productFilters = filterResult.filters
                val selectedFilters = config.selectedFilters
                val repository = (filterService as FilterServiceImpl).repository
                val saveFilters: Completable = jh.c_2(
                    FilterAction(repository, filterRequest, productFilters, selectedFilters, 1),
                    2
                )
                // The result is emitted only after the save completes, and a failed save fails the
                // Single.
                saveFilters.toSingleDefault(filterResult)
            }
            16 -> {
                // Turns a search failure into a successful FailedSearch value that carries the
                // query from arg, so the error does not end the stream.
                val throwable = input as Throwable
                val query = arg as String
                Single.just(FailedSearch(query, throwable))
            }
            19 -> {
                val cart = input as Cart
                val timeslots = arg as SpecialOrderTimeslots
                // Keeps in each time slot only the products whose code is in the cart. For
                // example, cart codes [A] and slot products [A, B] leave [A].
                val productCodes = cart.items.map { it.product.getCode() }
                // Slots are never dropped, even when their filtered list is empty, and a null
                // product list stays null.
                val todayTimeSlots = timeslots.todayTimeSlots.map { slot ->
                    TimeSlot.copyWith(
                        slot,
                        slot.products?.filter { productCodes.contains((it as SlotProduct).code) }
                    )
                }
                val warehouseTimeSlots = timeslots.warehouseTimeSlots.map { slot ->
                    TimeSlot.copyWith(
                        slot,
                        slot.products?.filter { productCodes.contains((it as SlotProduct).code) }
                    )
                }
                SpecialOrderTimeslots(
                    timeslots.title,
                    timeslots.subtitle,
                    timeslots.description,
                    todayTimeSlots,
                    warehouseTimeSlots
                )
            }
            // The result is true only when the input flag is true and arg holds more than one
            // linked or virtual card. For example, one linked card and one virtual card give true,
            // while a single linked card gives false.
            21 -> {
                var hasSeveralCards = false
                if (input as Boolean) {
                    val cards = arg as List<*>
                    val matchingCards = cards.filter { card ->
                        card as AuthCard
                        card is LinkedAuthCard || card is VirtualAuthCard
                    }
                    if (matchingCards.size > 1) {
                        hasSeveralCards = true
                    }
                }
                hasSeveralCards
            }
            22, 23, 24 -> buildCompletable(input as Boolean)
            25 -> {
                // Builds a map from each enabled question to the answer taken from the user
                // profile in arg.
                val questions = input as List<ProfileQuestion>
                val profile = arg as UserProfile
                // Questions are sorted by ProfileComparator(11) before filtering, and questions
                // whose answer type is NONE are left out.
                val answers = questions.sortedWith(ProfileComparator(11))
                    .filter { it.enabled && it.answerType != AnswerType.NONE }
                    .map { question ->
                        // Profile value that answers the question, chosen by the answer type's ordinal
                        val value: Any? = when (question.answerType.ordinal) {
                            // Blank names and city names count as missing and give a null answer.
                            0 -> null
                            1 -> profile.firstName?.takeUnless { it.isBlank() }
                            2 -> profile.lastName?.takeUnless { it.isBlank() }
                            3 -> profile.gender?.value
                            4 -> profile.birthDate
                            5 -> profile.city?.name?.takeUnless { it.isBlank() }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        question to value?.let {
                            // The value is passed as a String when it is one and as a Date when it
                            // is one; otherwise both are null.
                            ProfileAnswer(question.id, question.answerType, it as? String, it as? Date)
                        }
                    }
                // If two pairs share a question key, toMap keeps the later pair.
                answers.toMap()
            }
            26 -> {
                // The input pairs the search mode with a box that may hold a region.
                val (isProductSearch, regionBox) = input as Pair<Boolean, ValueBox<*>>
                val interactor = (outer as SearchViewModel).interactor as SearchInteractorImpl
                val searchText = arg as String
                val region = regionBox.value as RegionV2?
                if (isProductSearch) {
                    // The region code is uppercased and sent with a limit of 10; a missing region
                    // sends null.
                    val regionCode = region?.code?.uppercase()
                    val productSource = interactor.productSource as ProductSearchDataSource
                    val products = productSource.api.searchProducts(searchText, 10, regionCode)
                    oh.g_2(products, SearchMapper(interactor.productMapper, 3), 1)
                } else {
                    val suggestSource = interactor.suggestSource as SuggestDataSource
                    // Suggestions are requested with false and a limit of 10.
                    val suggestions = suggestSource.api.suggest(searchText, false, 10)
                    oh.g_2(suggestions, SearchMapper(interactor.suggestMapper, 4), 1)
                }
            }
            27 -> {
                val features = input as List<Any?>
                // outer boxes the selected feature, which may be null.
                val selectedFeature = (outer as ValueBox<*>).value as OrderFeature?
                val viewModel = arg as OrderOptionsViewModel
                // The feature matched by the selected feature's code is replaced at its position;
                // without a match, the selected feature is appended. For example, [a, b] with a
                // new b gives [a, b'], and [a] with c gives [a, c].
                val existing = OrderOptionsViewModel.findFeature(viewModel, features, selectedFeature?.getCode())
                if (existing != null) {
                    val index = features.indexOf(existing)
                    features.mapIndexed { i, feature -> if (i == index) selectedFeature else feature }
                } else {
                    features.plus(selectedFeature)
                }
            }
            28 -> {
                val query = input as String
                // A blank query, whitespace included, lists the saved addresses instead of calling
                // the map search.
                if (query.isBlank()) {
                    val viewModel = outer as AddressSearchViewModel
                    val addresses = viewModel.addressRepository.getAddresses()
                    val flag = FeatureFlag.TIMESLOTS_OLD_API
                    // The saved addresses are combined with the state of the TIMESLOTS_OLD_API
                    // flag.
                    val combined = jb.a_2.b0(addresses, viewModel.featureToggles.isEnabled(flag))
                    oh.g_2(combined, SearchFunction(viewModel, 2), 0)
                } else {
                    val controller = (outer as AddressSearchViewModel).mapKitController
                    val arguments = arg as AddressArguments
                    // Fixed coordinates are used when the arguments carry none
                    val longitude = arguments.longitude ?: 37.61556
                    val latitude = arguments.latitude ?: 55.75222
                    // MapKitSearchSubscribe takes latitude before longitude.
                    val subscribe = MapKitSearchSubscribe(controller, query, latitude, longitude)
                    val single = oh.a_2(subscribe, 0)
                    oh.g_2(single, GeoMappers.TO_SUGGESTIONS, 1)
                }
            }
            else -> buildSingle(input as List<Any?>)
        }
    }

    /**
     * Type 1 saves the local cart. Every other type merges a remote cart with local changes and
     * saves the result.
     */
    fun handleCart(cart: Cart): SingleSource<*> {
        val existingCart = cart
        return when (type) {
            1 -> {
                val store = outer as CartStore
                // The save is built with the incoming cart before the value from arg is checked.
                val saveCart = (store.localDataSource as LocalCartDataSource).save(existingCart)
                val error = (arg as bh.l_2).c()
                // A non-null value from arg becomes the error, raised only after the save
                // completes; otherwise the saved cart is emitted.
                val next = error?.let { Single.error<Cart>(it) } ?: Single.just(existingCart)
                saveCart.andThen(next)
            }
            else -> {
                val store = outer as CartStore
                val localDataSource = store.localDataSource
                // arg holds the cart from the server, and the incoming cart holds the local items.
                val remoteCart = arg as Cart
                val entries = remoteCart.items.map { remoteEntry ->
                    if (store.changedProductCodes.contains(remoteEntry.product.getCode())) {
                        existingCart.items.firstOrNull { localEntry ->
                            localEntry.product.getCode() == remoteEntry.product.getCode()
                        } ?: remoteEntry
                    } else {
                        remoteEntry
                    }
                }
                // The merged cart keeps the remote cart's item order and is saved before it is
                // emitted.
                val mergedCart = Cart.copyWith(remoteCart, entries, null, null, false, false, false, null, 8190)
                (localDataSource as LocalCartDataSource).save(mergedCart).toSingleDefault(mergedCart)
            }
        }
    }

    /**
     * Type 10 stores the trusted hosts, type 18 asks for the delivery types of shops, and every
     * other type maps address suggestions.
     */
    fun buildSingle(list: List<Any?>): SingleSource<*> {
        val loadedList = list
        return when (type) {
            10 -> {
                val repository = outer as TrustedHostsRepository
                val storage = repository.storage
                val saveHosts: Completable = jh.c_2(TaskRunnable(27, storage, loadedList), 2)
                val validTimestamp = arg as Date
                val saveTimestamp = TaskRunnable(28, repository.storage, validTimestamp)
                // andThen fixes the order: the hosts are saved, then the timestamp from arg, then
                // the list is emitted; a failed save skips the later steps.
                saveHosts.andThen(jh.c_2(saveTimestamp, 2)).andThen(Single.just(loadedList))
            }
            18 -> {
                val repository = (outer as ShopsDeliveryInteractor).repository
                val shopsToAreaCodes = loadedList.map { shop ->
                    shop as Shop
                    // A shop without an area code is sent with an empty code.
                    shop.id to ((shop.address.area.code as String?) ?: "")
                }
                val location = arg as Coordinates
                val deliveryRepository = repository as DeliveryTypesRepository
                val shopAreaCodes = shopsToAreaCodes.map { ShopAreaCode(it.first, it.second) }
                // The request carries the coordinates from arg and one area code per shop, in the
                // order of the shop list.
                val requestData = ShopsDeliveryRequest(location.latitude, location.longitude, shopAreaCodes)
                val response = deliveryRepository.remote.api.getShopsDeliveryTypes(requestData)
                val mapped = oh.g_2(response, MappingFunction.DELIVERY_RESPONSE, 1)
                // The mapped response is combined with the original shop list by DeliveryMapper.
                oh.g_2(mapped, DeliveryMapper(loadedList, 0), 1)
            }
            else -> AddressSuggestMapper.map(arg as String, loadedList)
        }
    }

    /**
     * Each type builds a Completable whose work depends on the boolean flag.
     */
    fun buildCompletable(ready: Boolean): CompletableSource {
        val isReady = ready
        return when (type) {
            22 -> {
                val completable: Completable
                // Registration and local saving happen only when the flag is true.
                if (isReady) {
                    val tokenSources = (outer as NotificationsViewModel).tokenSources as NotificationTokenSources
                    val notificationToken = arg as String
                    val remote = tokenSources.remote
                    val request = NotificationsTokenRegistrationRequestParams(notificationToken)
                    val registration = remote.api.registerToken(request)
                    val saveToken = TaskRunnable(5, tokenSources, notificationToken)
                    // The token is saved only after the remote registration succeeds, and any
                    // failure in either step is swallowed by onErrorComplete.
                    completable = registration.andThen(jh.c_2(saveToken, 2)).onErrorComplete()
                } else {
                    completable = jh.d_2.a
                }
                completable
            }
            23 -> {
                val repository = (outer as ResourceMapper).repository as UserProfileRepository
                val addressId = arg as String
                val api = (repository.dataSource as AddressDataSource).api
                // True adds the address in arg to the favourites and false removes it; in both
                // cases the address cache action runs after the API call completes.
                val completable = if (!isReady) {
                    api.removeFromFavorites(addressId)
                } else {
                    api.addToFavorites(addressId)
                }
                val invalidateCache = AddressCacheAction(repository.cache, addressId, 0)
                completable.andThen(jh.c_2(invalidateCache, 2))
            }
            else -> {
                val repository = (outer as ProfileFeatureHolder).repository as UserProfileRepository
                val addressId = arg as String
                val api = (repository.dataSource as AddressDataSource).api
                // True enables the address and false disables it.
                val completable = if (!isReady) {
                    api.disableAddress(addressId)
                } else {
                    api.enableAddress(addressId)
                }
                // invalidate(null) is called while the chain is being built; andThen subscribes to
                // its result only after the API call completes.
                completable.andThen(repository.cache.invalidate(null))
            }
        }
    }

    /**
     * The flag is passed to the loyalty request for type 6, selects the data source for type 17
     * and is forwarded to loadSlots for every other type.
     */
    fun buildFetchSingle(ready: Boolean): SingleSource<*> {
        val isSuccess = ready
        return when (type) {
            6 -> {
                val repository = outer as PromoRepository
                val remote = repository.remote
                // A null loyalty type leaves the type key null.
                val loyaltyType = arg as LoyaltyType?
                // Loyalty object type sent to the API, chosen by the loyalty type's ordinal
                val apiLoyaltyType = if (loyaltyType != null) {
                    when (loyaltyType.ordinal) {
                        0 -> LoyaltyObjectType.OFFERS
                        1 -> LoyaltyObjectType.HYBRID_OFFERS
                        2 -> LoyaltyObjectType.NEWS
                        3 -> LoyaltyObjectType.PUNCH_CARD
                        4 -> LoyaltyObjectType.FAVORITE
                        // These ordinals have no API type and give a null key, just like a null
                        // loyalty type. For example, ordinal 11 gives COUPON, while ordinal 6
                        // gives no key.
                        5, 6, 14, 17, 18, 19, 20, 21 -> null
                        7 -> LoyaltyObjectType.CONGRATULATION
                        8 -> LoyaltyObjectType.PROFILE_PRIVILEGE_SUBSCRIPTION
                        9 -> LoyaltyObjectType.CHARITY
                        10, 11, 12 -> LoyaltyObjectType.COUPON
                        13 -> LoyaltyObjectType.PROMO_CODE
                        15 -> LoyaltyObjectType.STAMP_PROGRAM
                        16 -> LoyaltyObjectType.ROULETTE
                        22 -> LoyaltyObjectType.BONUS_SPEND
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    null
                }
                val typeKey = apiLoyaltyType?.key
                val loyaltyResponse = remote.api.getLoyaltyItems(isSuccess, typeKey)
                // The response is mapped to items, then given an error mapping, then turned into a
                // page, and the page is written to the cache after that.
                val items = oh.g_2(loyaltyResponse, ResultMapper.TO_ITEMS, 1)
                val recovered = oh.g_2(items, ResultMapper.ON_ERROR, 2)
                val loyaltyPage = oh.g_2(recovered, MappingFunction.LOYALTY_PAGE, 1)
                eg.f_2.P(loyaltyPage, PromoCacheAction(repository.cache, 0))
            }
            17 -> {
                val repository = (outer as DeliveryTypeFeatureGate).repository as DeliveryTypesRepository
                val coordinates = arg as Coordinates
                val remote = repository.remote
                // A false flag builds delivery types from shops, with separate pickup and courier
                // steps; a true flag calls the delivery-types API directly.
                if (!isSuccess) {
                    // The same two holders are handed to the collectors and then to the combiner,
                    // so each built chain has its own mutable pickup and courier state.
                    val pickupDelivery = Ref.ObjectRef<Any?>()
                    val courierDelivery = Ref.ObjectRef<Any?>()
                    val shops = remote.getShops("shop_fast", coordinates)
                    // A fallback for pickup is added after the shops request, and a fallback for
                    // courier is added after the pickup step.
                    val withPickupFallback = oh.g_2(shops, DeliveryFallback(repository, coordinates, 0), 2)
                    val withPickup = oh.g_2(
                        withPickupFallback,
                        PickupCollector(pickupDelivery, repository, coordinates),
                        0
                    )
                    val withCourierFallback = oh.g_2(withPickup, DeliveryFallback(repository, coordinates, 1), 2)
                    val withCourier = oh.g_2(
                        withCourierFallback,
                        CourierCollector(courierDelivery, repository, coordinates),
                        0
                    )
                    // Any error left at the end becomes empty pickup and courier lists, so this
                    // branch does not fail.
                    oh.g_2(withCourier, DeliveryTypesCombiner(repository, pickupDelivery, courierDelivery), 1)
                        .onErrorReturnItem(AvailableDeliveryTypes(emptyList<Any>(), emptyList<Any>()))
                } else {
                    // The direct API branch has no fallback, so its errors reach the caller.
                    val deliveryTypes = remote.api.getDeliveryTypes(coordinates.latitude, coordinates.longitude)
                    oh.g_2(deliveryTypes, DeliveryTypesMapper(repository, 0), 1)
                }
            }
            else -> {
                val repository = (outer as StoreSlotsUseCase).repository as SlotsRepositoryImpl
                // The store ids in arg may be null and are passed on as they are, together with
                // null, an empty set and the flag.
                val storeIds = arg as List<*>?
                repository.loadSlots(storeIds, null, emptySet<Any>(), isSuccess)
            }
        }
    }
}
