/*
 * Runs one of several unrelated transformations, chosen by the integer kind, and reads the three
 * untyped slots primary, secondary and tertiary with casts that differ for each kind. Kind 0
 * filters a store list. Kinds 1 to 4 pass a Boolean to completableFor, which builds a shop sync,
 * address add, address update or SMS login chain. Kinds 5 and 7 map a boxed address entity through
 * mapAddressBox, and kind 6 turns a boxed address into a delivery screen state. Kind 8 maps paging
 * events into product cards, and any other kind loads promo details or returns an error. A kind
 * paired with slots of the wrong types fails at the first cast with ClassCastException.
 */
package app.dispatch2

import addressapi.AddressApiExtensions
import addressbody.AddressRequestBody
import addresses.AddressEntity
import app.address4.AddressMapper
import app.address4.AddressMapperParams
import addressremote.AddressRemoteDataSource
import addressrepo.AddressRepositoryImpl
import addressusecase.AddShippingAddressUseCase
import addressusecase.UpdateShippingAddressUseCase
import analytics.params2.CartEntryEventParams
import device.info.FragmentArgsUtil
import auth.AuthAction
import auth.AuthRepositoryImpl
import auth.AuthTokenFunction
import authbody.SmsCodeRequestBody
import cart.CartRepositoryImpl
import dates.DateUtils2
import app.delivery.state.AddressRequiredState
import app.delivery.state.FullDataState
import app.delivery.state.SavedAddressesViewModel
import app.delivery.state.TimeSlotRequiredState
import delivery4.DeliveryInfo
import delivery4.DeliveryType
import delivery4.QuickDelivery2
import delivery4.TimeSlotDelivery
import favorites.FavoritesRepositoryImpl
import app.product.query.FilterValue
import location.Coordinates
import interactor.ShopSyncInteractor
import java.io.Serializable
import java.util.Locale
import kotlin.jvm.internal.Ref
import login.LoginStepFunction
import mapping.AddressMappingFunction
import network.AddressComponentNetworkData
import app.checkout.network.UserAddressNetworkData
import app.rx.operators.ValueBox
import app.paging.PagingEvent
import paging.PagingParams
import product.ui.ProductCardWrapperUiModel
import app.productlist.ProductListPresenter
import app.product.ProductListConfig
import app.product.ProductShort
import products.ProductsMeta
import profile.ProfileRepositoryImpl
import profile.ProfileSaveFunction
import promoargs.PromoDetailsArgs
import app.promo.details.PromoDetailsFragmentUiModel
import app.carousel2.PromoDetailsViewModel
import ru.av.feature.obrorix.screens.details.presentation.ProfileUnfilledException
import ru.av.vkusomania.R
import settings.SettingsRepositoryImpl
import shopsync.ShopIndexFunction
import shopsync.ShopItemsFunction
import shopsync.ShopItemsRefFunction
import shopsync.ShopRepositoryFunction
import shopsync.ShopSyncFallbackFunction
import shopsync.ShopSyncRepositoryImpl
import shopsync.ShopSyncResultFunction
import smscode.SmsCodeViewModel
import storefilter.StoreFilter
import app.store.Store
import syncsteps.SyncStepFunction
import app.user.model.UserAddress

/**
 * All four fields are read-only and set once by a constructor, so each call to apply depends only
 * on kind, the three slots and its argument, and one instance can be applied repeatedly.
 */
class DispatchFunction : eh.i_2<Any, Any> {
    /**
     * What each slot holds depends on kind. For kind 2, for example, primary is the
     * AddShippingAddressUseCase, secondary the user phone string and tertiary the UserAddress.
     */
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?
    @JvmField val kind: Int

    /**
     * This overload types secondary as Serializable, so only a serializable value can reach that
     * slot through it. The field assignments match the other constructor; only the parameter order
     * differs.
     */
    constructor(kind: Int, secondary: Serializable?, primary: Any?, tertiary: Any?){
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }
     /**
      * Takes primary first and kind last, and secondary accepts any value here, unlike the other
      * constructor.
      */
     constructor(primary: Any?, tertiary: Any?, secondary: Any?,kind: Int){
        this.kind = kind
        this.primary = primary
        this.tertiary = tertiary
        this.secondary = secondary
    }

    // Builds the completable chain for kinds 1..4; the flag picks the alternative request path.
    fun completableFor(flag: Boolean): bh.d_2 {
        // Used only by the kind 3 branch and the login branch, each of which passes it to lh.e_2
        // together with the reloaded addresses.
        val predicate = FragmentArgsUtil.defaultPredicate
        // Kinds 1, 2 and 3 have their own branches. Kind 4, and any other value that reaches this
        // method, falls into the else branch, which runs the SMS login.
        when (kind) {
            1 -> {
                // Kind 1 needs primary to be a ShopSyncInteractor whose repository is a
                // ShopSyncRepositoryImpl, secondary the shop index string and tertiary the product
                // list.
                val repository = (primary as ShopSyncInteractor).repository as ShopSyncRepositoryImpl
                val shopIndex = secondary as String
                val products = tertiary as List<*>
                val dataSource = repository.dataSource
                // With flag false the full shop data is fetched and passed through the chain of
                // step functions below. With flag true only the shop items are fetched and handed
                // to ShopRepositoryFunction.
                val shopData = if (!flag) {
                    // These four lists and two refs are created on every call and handed to
                    // several step functions below, which share them. Because they are fresh each
                    // time, nothing filled during one sync carries into the next.
                    val syncedItems = ArrayList<Any?>()
                    val mergedItems = ArrayList<Any?>()
                    val newItems = ArrayList<Any?>()
                    val staleItems = ArrayList<Any?>()
                    val staleResult = Ref.ObjectRef<Any?>()
                    val mergeResult = Ref.ObjectRef<Any?>()
                    // Each oh.g_2 call takes the value from the line before it, so the chain is
                    // built in the order written. The same lists are shared between neighbouring
                    // steps, which makes that order significant.
                    val loaded = dataSource.api.getShopData(shopIndex)
                    val indexed = oh.g_2(loaded, ShopIndexFunction(repository, shopIndex, 1), 2)
                    val withSynced = oh.g_2(indexed, SyncStepFunction(repository, shopIndex, syncedItems, newItems), 0)
                    val withMerged =
                        oh.g_2(withSynced, SyncStepFunction(4, repository, newItems, mergedItems, staleItems), 0)
                    val withNew = oh.g_2(withMerged, ShopItemsFunction(repository, newItems, 0), 2)
                    val withStaleResult =
                        oh.g_2(withNew, ShopItemsRefFunction(staleResult, repository, staleItems), 0)
                    val withStale = oh.g_2(withStaleResult, ShopItemsFunction(repository, staleItems, 1), 2)
                    val result = oh.g_2(
                        withStale,
                        ShopSyncResultFunction(syncedItems, mergedItems, products, mergeResult, staleResult, repository),
                        1
                    )
                    // The fallback receives the same lists, products, refs and repository as the
                    // result step, but passes the two refs in the opposite argument order.
                    jh.s_2(
                        result,
                        ShopSyncFallbackFunction(syncedItems, mergedItems, products, staleResult, mergeResult, repository),
                        null,
                        1
                    )
                } else {
                    val loaded = dataSource.api.getShopItems(shopIndex)
                    oh.g_2(loaded, ShopRepositoryFunction(repository, 3), 1)
                }
                // Both paths finish by wrapping shopData with a ShopIndexFunction built with 0,
                // whereas the indexing step in the full path was built with 1.
                return jh.a_2(5, shopData, ShopIndexFunction(repository, shopIndex, 0))
            }
            2 -> {
                // Kind 2 adds an address: primary is an AddShippingAddressUseCase, tertiary the
                // UserAddress and secondary the user phone.
                val repository = (primary as AddShippingAddressUseCase).repository as AddressRepositoryImpl
                val address = tertiary as UserAddress
                val userPhone = secondary as String
                val refresher = repository.refresher
                val remoteSource = repository.remoteSource
                // Flag false builds the request body directly from the UserAddress. Flag true
                // first maps the address and phone into network data, then sends its fields to the
                // by-coordinates endpoint.
                return if (!flag) {
                    val dataSource = remoteSource as AddressRemoteDataSource
                    val coordinates = address.coordinates
                    val comment = address.comment
                    // Coordinates are sent as strings with longitude before latitude. A null or
                    // blank comment is sent as null, so a comment of two spaces is dropped from
                    // the body.
                    val body = AddressRequestBody(
                        address.title,
                        address.street,
                        coordinates.longitude.toString(),
                        coordinates.latitude.toString(),
                        address.house,
                        AddressRequestBody.Country("RU"),
                        address.components.map { component ->
                            AddressComponentNetworkData(component.type, component.value)
                        },
                        if (comment == null || comment.isBlank()) null else comment
                    )
                    // On both paths, refresher.refresh(null) is attached after the add request
                    // with d.
                    dataSource.api.addAddress(body).d(refresher.refresh(null))
                } else {
                    // The mapped result is cast to UserAddressNetworkData. Its latitude and
                    // longitude strings are parsed while the chain is being built, so a
                    // non-numeric value throws NumberFormatException here rather than later in the
                    // chain.
                    val networkAddress =
                        AddressMappingFunction(address, 26).invoke(userPhone) as UserAddressNetworkData
                    val dataSource = remoteSource as AddressRemoteDataSource
                    dataSource.api.addAddressByCoordinates(
                        networkAddress.fullAddress,
                        java.lang.Double.parseDouble(networkAddress.latitude),
                        java.lang.Double.parseDouble(networkAddress.longitude),
                        "RU",
                        networkAddress.street,
                        networkAddress.city,
                        networkAddress.region,
                        networkAddress.postalCode
                    ).d(refresher.refresh(null))
                }
            }
            3 -> {
                // Kind 3 updates an address. Both paths first map the UserAddress and phone into
                // network data, and after the update they reload the addresses using the same
                // flag.
                val repository = (primary as UpdateShippingAddressUseCase).repository as AddressRepositoryImpl
                val address = tertiary as UserAddress
                val userPhone = secondary as String
                val networkAddress = AddressMappingFunction(address, 26).invoke(userPhone) as UserAddressNetworkData
                val dataSource = repository.remoteSource as AddressRemoteDataSource
                // Flag false builds a full body. A missing street becomes an empty string, missing
                // components an empty list and a missing isPrivateHouse false, while each optional
                // text field that is null or blank is sent as null.
                val update = if (!flag) {
                    val id = networkAddress.id
                    val street = networkAddress.street ?: ""
                    val latitude = networkAddress.latitude
                    val longitude = networkAddress.longitude
                    val house = networkAddress.house
                    val country = AddressRequestBody.Country(0)
                    val title = networkAddress.title
                    val comment = networkAddress.comment
                    val components = networkAddress.components ?: emptyList()
                    val isPrivateHouse = networkAddress.isPrivateHouse ?: false
                    val entrance = networkAddress.entrance
                    val floor = networkAddress.floor
                    val apartment = networkAddress.apartment
                    val intercom = networkAddress.intercom
                    val body = AddressRequestBody(
                        title,
                        street,
                        longitude,
                        latitude,
                        house,
                        country,
                        components,
                        if (comment != null && !comment.isBlank()) comment else null,
                        isPrivateHouse,
                        if (entrance != null && !entrance.isBlank()) entrance else null,
                        if (floor != null && !floor.isBlank()) floor else null,
                        if (apartment != null && !apartment.isBlank()) apartment else null,
                        if (intercom != null && !intercom.isBlank()) intercom else null
                    )
                    dataSource.api.updateAddress(id, body)
                } else {
                    // Flag true passes the network fields as they are, except that a null label
                    // becomes an empty string; the coordinate strings are parsed to doubles at
                    // build time.
                    AddressApiExtensions.updateAddressByCoordinates(
                        dataSource.api,
                        networkAddress.id,
                        networkAddress.fullAddress,
                        java.lang.Double.parseDouble(networkAddress.latitude),
                        java.lang.Double.parseDouble(networkAddress.longitude),
                        networkAddress.label ?: "",
                        networkAddress.city,
                        networkAddress.entrance,
                        networkAddress.floor,
                        networkAddress.intercom,
                        networkAddress.isPrivateHouse,
                        networkAddress.comment,
                        networkAddress.district,
                        networkAddress.street,
                        networkAddress.apartment,
                        networkAddress.region,
                        networkAddress.postalCode
                    )
                }
                // The reload uses the same flag as the update, is passed to lh.e_2 with the shared
                // predicate, and is attached after the update through jh.c_2 with 7.
                val reload = repository.loadAddresses(flag)
                val filtered = lh.e_2(4, reload, predicate)
                return update.d(jh.c_2(filtered, 7))
            }
            else -> {
                // The login branch reads primary as the SmsCodeViewModel, tertiary as the phone
                // and secondary as the code. That is the reverse of kind 2, where secondary held
                // the phone.
                val loginUseCase = (primary as SmsCodeViewModel).loginUseCase
                val phone = tertiary as String
                val code = secondary as String
                val authRepository = loginUseCase.authRepository as AuthRepositoryImpl
                val remoteSource = authRepository.remoteSource
                val body = SmsCodeRequestBody(phone, code, 4)
                // The confirmation response goes through oh.d_2, then AuthTokenFunction built with
                // 4, then jh.a_2 with AuthTokenFunction built with 5. After that comes the
                // AuthAction step.
                val response = remoteSource.api.confirmCode(body)
                val filteredResponse = oh.d_2(response, gh.d_2.c, 3)
                val tokens = oh.g_2(filteredResponse, AuthTokenFunction(authRepository, 4), 1)
                val login: bh.a_2 = jh.a_2(5, tokens, AuthTokenFunction(authRepository, 5))
                val loggedIn = login.d(jh.c_2(AuthAction(authRepository, 2), 2).m())
                val profileRepository = loginUseCase.profileRepository as ProfileRepositoryImpl
                // After login the steps are attached one after another with d in this order:
                // profile load and save, settings sync, cart load, address refresh, address reload
                // with the flag, and favorites sync.
                val profile = profileRepository.source.loadProfile()
                val profileLoading = jh.a_2(5, profile, ProfileSaveFunction(profileRepository, 0)).m()
                val withSettings = loggedIn.d(profileLoading)
                    .d((loginUseCase.settingsRepository as SettingsRepositoryImpl).sync())
                val cart = (loginUseCase.cartRepository as CartRepositoryImpl).loadCart()
                val cartLoading = jh.a_2(5, cart, LoginStepFunction(loginUseCase, 18)).m()
                val withCart = withSettings.d(cartLoading)
                val addressRepository = loginUseCase.addressRepository as AddressRepositoryImpl
                val withAddresses = withCart.d(addressRepository.refreshAddresses())
                val reload = addressRepository.loadAddresses(flag)
                val filtered = lh.e_2(4, reload, predicate)
                return withAddresses.d(jh.c_2(filtered, 7))
                    .d((loginUseCase.favoritesRepository as FavoritesRepositoryImpl).sync())
            }
        }
    }

    /**
     * Dispatches on kind, and the expected argument type changes with the branch. Kind 0 takes a
     * List of Store, kinds 1 to 4 and the promo branch take a Boolean, kinds 5 to 7 take a
     * ValueBox and kind 8 takes a PagingEvent.
     */
    override fun apply(it: Any): Any {
        when(kind) {
            0 -> {
                // When secondary holds a non-null Boolean, only stores whose isAlcohol equals it
                // are kept; a null skips this filter.
                var storeKind = it as List<Store>
                val secondValue = secondary as Boolean?
                if (null != secondValue) {
                    val secondaryValue = secondValue
                    storeKind =
                        storeKind.filter { store -> store.isAlcohol == secondaryValue }
                }

                // Filter values are grouped by filterCode, and each group narrows the list again,
                // so groups combine as AND while the values within a group combine as OR. For
                // example, a STAMP group with ids a and b plus a BRAND group with id c keep only
                // stores whose stamp product code is a or b and whose brand code is c.
                tertiary.let {
                    val filtersMap = (it as List<FilterValue>).groupBy { filterValue ->
                        filterValue.filterCode()
                    }
                    filtersMap.forEach { (key, filters) ->
                        storeKind = storeKind.filter { store ->
                            when (StoreFilter.entries.firstOrNull { filter -> filter.code == key }) {
                                StoreFilter.STAMP -> filters.map { filterValue -> filterValue.id }
                                    .contains(store.stamp.product.code)
                                StoreFilter.PURPOSE -> {
                                    // Condition names are lowercased with the default locale
                                    // before they are compared with the filter ids, so an id
                                    // written in capitals never matches. One shared value is
                                    // enough to keep the store.
                                    val codesDefault =
                                        store.condition.map { condition -> condition.name.lowercase(Locale.getDefault()) }
                                    val codesFromUser = filters.map { filterValue -> filterValue.id }
                                    codesDefault.intersect(codesFromUser).isNotEmpty()
                                }
                                StoreFilter.BRAND -> filters.map { filterValue -> filterValue.id }
                                    .contains(store.brand.code)
                                else -> true
                            }
                        }
                    }
                }
                return storeKind
            }
            // Kinds 1 to 4 each forward their Boolean to completableFor, which branches on kind a
            // second time.
            1 -> {
                return completableFor(it as Boolean)
            }
            2 -> {
                return completableFor(it as Boolean)
            }
            3 -> {
                return completableFor(it as Boolean)
            }
            4 -> {
                return completableFor(it as Boolean)
            }
            5 -> {
                // Kinds 5 and 7 both go through mapAddressBox, which maps the box the same way for
                // either kind.
                return mapAddressBox(it as ValueBox<*>)
            }
            6 -> {
                // Kind 6 returns AddressRequiredState for an empty box. Otherwise secondary must
                // be a DeliveryInfo that is also a DeliveryType, primary the
                // SavedAddressesViewModel and tertiary a list that is passed on to FullDataState.
                val addressOptional = it as ValueBox<*>
                val item = addressOptional.value as UserAddress?
                return if (item != null) {
                    val deliveryInfo = secondary as DeliveryInfo
                    val profileViewModel = primary as SavedAddressesViewModel

                    val shippingAddress = item
                    val itemSlotsInfo = tertiary as List<*>
                    // A missing shop index becomes an empty string in the resulting state.
                    val shopIndex = deliveryInfo.shopIndex() ?: ""
                    val selectedDelivery = deliveryInfo as DeliveryType
                    val context = profileViewModel.context
                    // Quick delivery shows the today label followed by the pluralised minute
                    // count, lowercased with the root locale. With 30 minutes, the plural form for
                    // 30 is chosen and filled in with 30.
                    val time = when (selectedDelivery) {
                        is QuickDelivery2 -> {
                            val minutesCount =
                                selectedDelivery.deliveryTime
                            "${context.getString(R.string.today_capital_letter)}, ${
                                context.resources.getQuantityString(
                                    R.plurals.delivery_time,
                                    minutesCount,
                                    minutesCount
                                ).lowercase(Locale.ROOT)
                            }"
                        }
                        is TimeSlotDelivery -> {
                            // An address without a chosen time slot still needs one.
                            val timeSlot = selectedDelivery.timeSlot
                                ?: return TimeSlotRequiredState(item, item.addressFirstLine, R.string.delivery_fragment_timeslot_required_text)
                            // A slot that starts today shows the today label; a slot on any other
                            // day shows its start date in dayOfMonthDateFormat.
                            val dateSection =
                                timeSlot?.dateFrom?.let { date ->
                                    if (DateUtils2.isToday(
                                            date
                                        )
                                    ) {
                                        context.getString(R.string.today_capital_letter)
                                    } else {
                                        profileViewModel.dayOfMonthDateFormat.format(
                                            date
                                        )
                                    }
                                }
                            // The time range formats dateFrom and then dateTo with
                            // timeOnlyDateFormat and is joined to the date part with a comma.
                            val timeSection = timeSlot?.let { ts ->
                                "c ${profileViewModel.timeOnlyDateFormat.format(ts.dateFrom)} до ${profileViewModel.timeOnlyDateFormat.format(
                                    ts.dateTo
                                )}"
                            }
                            "$dateSection, ${timeSection ?: ""}"
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // The warning text is looked up on every call but attached only when tertiary
                    // is non-empty; the list itself is passed on in both cases.
                    val outOfStocksTimeSlotWarningMessage = context.getString(R.string.timeslots_warning_view_out_of_stocks_text)
                    FullDataState(shippingAddress, shopIndex, time, if (itemSlotsInfo.isEmpty()) {
                        null
                    } else {
                        outOfStocksTimeSlotWarningMessage
                    }, itemSlotsInfo
                    )
                } else {
                    AddressRequiredState(
                        R.string.delivery_fragment_address_required_text
                    )
                }
            }
            7 -> {
                return mapAddressBox(it as ValueBox<*>)
            }
            8 -> {
                // Kind 8 passes Empty, InitialLoading and PagingError events through unchanged.
                // Every other event is rebuilt with its items mapped to product card wrappers,
                // keeping the same params and error.
                var data = it as PagingEvent<*>
                val presenter = primary as ProductListPresenter
                val isFromFlow = secondary as Boolean?
                val config = tertiary as ProductListConfig
                if (!(data is PagingEvent.Empty || data == PagingEvent.InitialLoading || data is PagingEvent.PagingError)) {
                    // Only a full page carries the meta used for the analytics category name.
                    val pageMeta = (data as? PagingEvent.Page)?.meta as? ProductsMeta

                    // Each card gets analytics params in which a missing source or screen name
                    // becomes an empty string, and a null isFromFlow counts as false. The category
                    // name comes from the page meta, then the config, then an empty string. The
                    // position is the index of the first item with the same id, so in a list with
                    // ids 5, 7, 5 both entries with id 5 get index 0.
                    fun mapItems(items: List<*>): List<ProductCardWrapperUiModel> =
                        items.map { entry ->
                            val product = entry as ProductShort
                            presenter.productUiFactory.create(
                                isFromFlow == true,
                                product,
                                CartEntryEventParams(
                                    config.source ?: "",
                                    config.screenName ?: "",
                                    pageMeta?.category?.name ?: config.categoryName ?: "",
                                    items.indexOfFirst { other -> (other as ProductShort).id == product.id }
                                ),
                                false
                            )
                        }.map { card -> ProductCardWrapperUiModel(card) }

                    // In the rebuilt event, any meta that is not a ProductsMeta becomes null.
                    data = when (data) {
                        is PagingEvent.Loaded -> PagingEvent.Loaded(
                            mapItems(data.items),
                            data.meta as? ProductsMeta
                        )
                        is PagingEvent.LoadingMore -> PagingEvent.LoadingMore(
                            data.params as PagingParams,
                            mapItems(data.items),
                            data.meta as? ProductsMeta
                        )
                        is PagingEvent.LoadMoreError -> PagingEvent.LoadMoreError(
                            data.params as PagingParams,
                            mapItems(data.items),
                            data.meta as? ProductsMeta,
                            data.error
                        )
                        is PagingEvent.Page -> PagingEvent.Page(
                            data.params as PagingParams,
                            mapItems(data.items),
                            data.meta as? ProductsMeta
                        )
                        is PagingEvent.Completed -> PagingEvent.Completed(
                            mapItems(data.items),
                            data.meta as? ProductsMeta
                        )
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                return data
            }
            else -> {
                // Any other kind returns bh.t_2.e wrapping a ProfileUnfilledException built from
                // primary's promo id when the argument is true. When it is false, it loads promo
                // details using the promo id, store id and source from secondary.
                return if (it as Boolean) {
                    bh.t_2.e<Any>(ProfileUnfilledException((primary as PromoDetailsFragmentUiModel).promo.promoId))
                } else {
                    val promoRepository = (tertiary as PromoDetailsViewModel).promoRepository
                    val args = secondary as PromoDetailsArgs
                    promoRepository.getPromoDetails(args.promoId, args.storeId, args.source)
                }
            }
        }
    }

    /**
     * Unwraps a boxed AddressEntity and maps it with AddressMapper, using tertiary as a String and
     * secondary as Coordinates. An empty box gives back an empty box, and kind 5 takes exactly the
     * same steps as every other kind.
     */
    fun mapAddressBox(box: ValueBox<*>): ValueBox<*> {
        var address: UserAddress? = null
        when (kind) {
            5 -> {
                val savedAddress = box.value as AddressEntity?
                if (savedAddress != null) {
                    address = AddressMapper.map(
                        savedAddress,
                        AddressMapperParams(tertiary as String, secondary as Coordinates)
                    )
                }
                return ValueBox(address)
            }
            else -> {
                val savedAddress = box.value as AddressEntity?
                if (savedAddress != null) {
                    address = AddressMapper.map(
                        savedAddress,
                        AddressMapperParams(tertiary as String, secondary as Coordinates)
                    )
                }
                return ValueBox(address)
            }
        }
    }
}
