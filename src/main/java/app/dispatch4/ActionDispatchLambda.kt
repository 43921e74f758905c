/*
 * Bundles many unrelated one-argument callbacks into one function object. The constructor fixes an
 * owner, a boolean flag and an integer kind, and invoke switches on kind to pick a body. Kinds 0,
 * 4, 5, 9 and 13, and any value outside 0..13, go through handle, which switches on kind again,
 * acts on the owner view model only when the incoming state has the expected type, and returns
 * Unit. The other kinds map their argument to a UI model or a Boolean and return it. Kind 1 builds
 * transaction statistics by running a new kind-2 instance on each transaction, and every kind
 * casts owner to the type it expects.
 */
package app.dispatch4

import android.graphics.Color
import androidx.recyclerview.widget.j1_2
import app.cart.ui2.ReplacementOption
import app.cartpayment.ui.NotPaid
import app.cartpayment.ui.SavedPaymentsViewModel
import app.compare.DescendingDateOrder
import app.dates.DateExtensions
import delivery4.SpecialOrderDelivery
import app.details.DetailsModel
import app.errors.ErrorConsumer
import app.events8.DataState
import app.events8.DataStateViewModel
import app.features.FeatureToggle
import app.filter.model.FilterOptionUiModel
import app.filter.ui.FiltersContentState
import app.filter.ui.FiltersLoadingState
import filters.ui.FiltersState
import app.format.TransactionGroupMapper
import app.format.TransactionItemMapper
import app.images.ImageMapper
import app.loading.LoadingAction
import app.navigation2.AppRouter
import app.navigation2.NavigationOptions
import onboarding2.OnboardingViewModel
import app.orderdetails.OrderDetailsContentState
import app.orderdetails.items.OrderPriceItem
import app.paging.LoadMeta
import app.period.PeriodMapper
import app.products.EmptyProductsAction
import app.products.ProductListViewModel
import app.products.ProductsLoadedAction
import app.profile.mapping.ProfileUiMapper
import app.profile.model.EmailConfirmationUiState
import app.profile.model.GenderType
import app.profile.model.ProfileAdultUiModel
import app.profile.model.ProfileBirthDateUiModel
import app.profile.model.ProfileEmailUiModel
import app.profile.model.ProfileGenderUiModel
import app.profile.model.ProfileNameUiModel
import app.profile.model.ProfilePhoneNumberUiModel
import app.profile.model.ProfileUiModel
import app.promo.args.PromoScreenArguments
import app.promo.details.PromoDetailsAlertUiModel
import app.promo.details.PromoDetailsButtonState
import app.promo.details.PromoDetailsDescriptionExpandableUiModel
import app.promo.details.PromoDetailsFragmentUiModel
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.details.PromoDetailsItemUiModel
import app.promo.details.PromoDetailsLevelsUiModel
import app.promo.details.PromoDetailsPeriodUiModel
import app.promo.details.PromoDetailsTitleUiModel
import app.promo.mapping.PromoDetailsMapper
import app.promo.model.Promo
import app.promo.screens.PromoScreen
import app.promo.type.PromoType
import app.promo.viewmodel.PromoDetailsContentState
import app.carousel2.PromoDetailsViewModel
import app.retry.RetryAction
import app.rx.ValueTask
import app.rx.completable.FlatMapCompletableOperator
import app.rx.operators.ValueOperator
import app.rx.operators.ValueTransform
import app.screendata.ScreenData
import app.shops.mapping.TimeslotsResponseMapper
import app.specialorder.SpecialTimeslotsViewModel
import app.specialorder.TimeSlotSelectionMapper
import app.specialorder.TimeSlotsCallback
import app.specialorder.TimeSlotsCompletableMapper
import app.specialorder.TimeSlotsContentState
import app.statistics2.BalanceStatisticsViewUiModel
import app.store3.StateParcelable
import app.stores.StoreCallback
import app.storeselect.StoreSelectAction
import app.storeselect.StoreSelectCompletion
import app.storeselect.StoreSelectContentState
import app.storeselect.StoreSelectMapper
import app.storeselect.StoreSelectViewModel
import app.timeslots.TimeslotsFlatMapper
import transactions2.TransactionItem
import app.transactions2.TransactionSource
import app.transactions2.TransactionType
import transactions2.TransactionsHistory
import app.ui.model.CounterUiModel
import app.ui.model.HeaderViewUiModel
import app.user.model.ConfirmationState
import app.user.model.Gender
import app.user.model.UserProfile
import app.util.Extensions
import com.bumptech.glide.d_2
import edna.chatcenter.core.logger.b_2
import kotlin.jvm.internal.Lambda
import ru.av.feature.telretec.models.TransactionItemUiModel
import ru.av.feature.telretec.models.TransactionKind
import ru.av.feature.telretec.models.TransactionSourceType
import ru.av.feature.telretec.models.TransactionsStatisticsUiModel
import ru.av.feature.orderhistory.screens.details.presentation.OrderDetailsFragmentViewModel
import ru.av.feature.obrorix.screens.details.presentation.ProfileUnfilledException
import ru.av.vkusomania.R
import java.text.DateFormat

/**
 * Several one-argument lambdas in one class; [kind] selects which body runs.
 */
class ActionDispatchLambda(
    @JvmField val owner: Any?,
    @JvmField val flag: Boolean,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Takes the flag first and passes the values on with owner and flag swapped back, so both
     * argument orders build the same object.
     */
    constructor(flag: Boolean, owner: Any?, kind: Int) : this(owner, flag, kind)

    /**
     * Holds the bodies that act on a view model instead of returning a value. Each branch checks
     * the state with is before it casts owner, so a state of any other type is ignored and nothing
     * happens. The else branch serves every kind not listed here, which invoke only sends for
     * kinds outside 0..13.
     */
    fun handle(action: StateParcelable) {
        when (kind) {
            0 -> {
                if (action is DetailsContentState) {
                    val viewModel = owner as DetailsViewModel
                    // Writes the flag into a copy of the current details model and replaces the
                    // state with it, leaving the other model fields as the copy helper sets them.
                    val model = DetailsModel.copyWith(action.model, null, flag, 15)
                    viewModel.setState(DetailsContentState(model))
                }
            }
            4 -> {
                if (action is NotPaid) {
                    val viewModel = owner as SavedPaymentsViewModel
                    val state = NotPaid.copyWith(action, flag, false, null, null, 30)
                    // Unlike kind 0, the updated NotPaid state is pushed into the view model's
                    // states relay instead of being set directly.
                    viewModel.states.accept(state)
                }
            }
            5 -> {
                if (action is StoreSelectContentState) {
                    val viewModel = owner as StoreSelectViewModel
                    // The shop index picks the timeslots to load. The response then goes through
                    // the mapper, is combined with this action, and is flat-mapped together with
                    // the view model and the flag.
                    val shopIndex = action.shop.shopIndex
                    val timeslots = viewModel.timeslotsLoader.service.load(shopIndex).toSingle()
                    val mapped = ValueTransform(timeslots, TimeslotsResponseMapper.INSTANCE, 1)
                    val withShop = ValueTransform(mapped, j1_2(action, 18), 1)
                    val loaded = ValueTransform(withShop, TimeslotsFlatMapper(viewModel, flag), 0)
                    // The loaded value is joined with the TIMESLOTS_OLD_API toggle check before
                    // StoreSelectMapper turns the result into a completable.
                    val checked = d_2.O(loaded, viewModel.featureToggles.check(FeatureToggle.TIMESLOTS_OLD_API))
                    val completable = FlatMapCompletableOperator(5, checked, StoreSelectMapper(viewModel, 2))
                    // The subscription is handed to the view model so it is disposed with it. The
                    // subscribe and finally callbacks both get this action, and once the
                    // completable finishes the flag is emitted to StoreSelectCompletion, while
                    // errors go to ErrorConsumer together with the same flag.
                    viewModel.addDisposable(
                        Extensions.applySchedulers(completable)
                            .doOnSubscribe(StoreCallback(14, viewModel, action))
                            .doFinally(StoreSelectAction(viewModel, action, 0))
                            .andThen(ValueTask.just(flag))
                            .subscribe(StoreSelectCompletion(viewModel, 1), ErrorConsumer(viewModel, flag)),
                    )
                }
            }
            9 -> {
                if (action is OrderDetailsContentState) {
                    val viewModel = owner as OrderDetailsFragmentViewModel
                    // Rebuilds only OrderPriceItem entries, copying every field and putting the
                    // flag in last. The list keeps its size and order.
                    val items = action.items.map { item ->
                        if (item is OrderPriceItem) {
                            OrderPriceItem(
                                item.totalPrice,
                                item.orderSum,
                                item.orderDiscount,
                                item.bonusDiscount,
                                item.bonuses,
                                item.deliveryCost,
                                item.details,
                                flag,
                            )
                        } else {
                            // Items of any other type are reused unchanged, not copied.
                            item
                        }
                    }
                    // The state copy takes the rebuilt item list, and the other fields are kept as
                    // the copy helper decides.
                    viewModel.updateState(OrderDetailsContentState.copyWith(action, 0, items, null, null, null, 29))
                }
            }
            13 -> {
                if (action is PromoDetailsContentState) {
                    // A set flag reports ProfileUnfilledException with the promo's required fields
                    // to the error handler and does not navigate. A clear flag opens the promo
                    // screen.
                    if (flag) {
                        (owner as PromoDetailsViewModel).errorHandler.handle(
                            ProfileUnfilledException(action.promo.requiredFields),
                            null,
                        )
                    } else {
                        val viewModel = owner as PromoDetailsViewModel
                        // Navigation is prepared on the router before the screen is built and
                        // navigated to, and this order is kept.
                        Extensions.prepareNavigation(viewModel.router)
                        // The next screen is keyed only by the promo id from the current content
                        // state.
                        val arguments = PromoScreenArguments(action.promo.promoId)
                        val screen = PromoScreen(arguments)
                        val options = NavigationOptions(null, false, true, 23)
                        (viewModel.router as AppRouter).navigate(screen, options, false)
                    }
                }
            }
            else -> {
                // Acts only when a slot has been selected. If selectedSlot() returns null, or its
                // slot is null, the call does nothing.
                if (action is TimeSlotsContentState) {
                    val slot = action.selectedSlot()?.slot
                    if (slot != null) {
                        val viewModel = owner as SpecialTimeslotsViewModel
                        val arguments = viewModel.arguments
                        // The delivery takes shop, type, address and order id from the view
                        // model's arguments, with only the slot coming from the state.
                        val delivery = SpecialOrderDelivery(
                            arguments.shopIndex,
                            arguments.deliveryType,
                            arguments.address,
                            slot,
                            arguments.orderId,
                        )
                        // With the flag set the address is saved before the delivery is passed on
                        val source = if (flag) {
                            // The delivery is emitted only after the address save completes, so a
                            // failed save ends the chain before the timeslot mapper runs.
                            viewModel.deliveryRepository.saveAddress(delivery.address).andThen(ValueTask.just(delivery))
                        } else {
                            ValueTask.just(delivery)
                        }
                        // This branch joins the source with the same TIMESLOTS_OLD_API toggle
                        // check as kind 5, and TimeSlotsCompletableMapper builds the completable
                        // from it.
                        val checked = d_2.O(source, viewModel.featureToggles.check(FeatureToggle.TIMESLOTS_OLD_API))
                        // The subscribe and finally callbacks wrap the whole completable. After it
                        // completes, the flag becomes the emitted value.
                        val result = Extensions.applySchedulers(
                            FlatMapCompletableOperator(5, checked, TimeSlotsCompletableMapper(viewModel, 1)),
                        )
                            .doOnSubscribe(TimeSlotsCallback(viewModel, 1))
                            .doFinally(LoadingAction(viewModel, 3))
                            .andThen(ValueTask.just(flag))
                        // TimeSlotSelectionMapper receives the emitted value together with the
                        // original action. TimeSlotsCallback instances 2 and 3 take the result and
                        // the error, and the subscription is tied to the view model.
                        viewModel.addDisposable(
                            ValueOperator(result, TimeSlotSelectionMapper(viewModel, action), 3)
                                .subscribe(TimeSlotsCallback(viewModel, 2), TimeSlotsCallback(viewModel, 3)),
                        )
                    }
                }
            }
        }
    }

    /**
     * Side-effect kinds return Unit. Kind 1 returns statistics, kind 2 a transaction UI model,
     * kind 3 a Boolean, and kinds 10, 11 and 12 profile, filter and promo models.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0, 4, 5, 9 and 13 cast the argument to StateParcelable before calling
                // handle, so an argument of another type throws ClassCastException before handle's
                // own type check.
                handle(p1 as StateParcelable)
                return Unit
            }
            1 -> {
                val history = p1 as TransactionsHistory
                val mapper = owner as TransactionGroupMapper
                val statistics: TransactionsStatisticsUiModel
                // A set flag reads the bonuses summary and sorts the date groups with
                // DescendingDateOrder. A clear flag reads the nullable stamps summary and keeps
                // the groups in the order in which groupBy first met each date.
                if (flag) {
                    val summary = history.bonusesSummary
                    // The period is derived from the difference between the two time values. For
                    // example, start 1000 and end 5000 pass 4000 to period.
                    val period = TransactionGroupMapper.period(mapper, history.endDate.time - history.startDate.time)
                    val balance = BalanceStatisticsViewUiModel(summary.total, summary.accrued, summary.spent, period)
                    val items = summary.transactions.map {
                        // Each transaction gets a new kind-2 instance with the same flag, so item
                        // titles follow the bonus or stamp mode chosen here.
                        ActionDispatchLambda(mapper.itemMapper, flag, 2).invoke(it) as TransactionItemUiModel
                    }
                    // The cast to TransactionValueUiModel holds because kind 2 returns that
                    // subtype in every case.
                    val groups = items
                        .groupBy { (it as TransactionItemUiModel.TransactionValueUiModel).date }
                        .toSortedMap(b_2(DescendingDateOrder.INSTANCE, 4))
                    statistics = TransactionsStatisticsUiModel(
                        history.available,
                        balance,
                        TransactionGroupMapper.groupItems(mapper, groups),
                    )
                } else {
                    val summary = history.stampsSummary
                    val period = TransactionGroupMapper.period(mapper, history.endDate.time - history.startDate.time)
                    // A missing stamps summary still yields a balance model, with null total,
                    // accrued and spent values but a real period.
                    val balance = BalanceStatisticsViewUiModel(summary?.total, summary?.accrued, summary?.spent, period)
                    val transactions = summary?.transactions
                    val list = if (transactions != null) {
                        val items = transactions.map {
                            ActionDispatchLambda(mapper.itemMapper, flag, 2).invoke(it) as TransactionItemUiModel
                        }
                        val groups = items.groupBy { (it as TransactionItemUiModel.TransactionValueUiModel).date }
                        TransactionGroupMapper.groupItems(mapper, groups)
                    } else {
                        // With no stamps transactions the statistics carry an empty group list
                        // instead of failing.
                        emptyList()
                    }
                    statistics = TransactionsStatisticsUiModel(history.available, balance, list)
                }
                return statistics
            }
            2 -> {
                val item = p1 as TransactionItem
                val type = item.type
                // The flag chooses between bonus and stamp titles. CUSTOM shares the accrual title
                // in both modes.
                val titleRes = if (flag) {
                    when (type) {
                        TransactionType.ACCRUAL, TransactionType.CUSTOM -> R.string.title_item_transaction_accrual_type
                        TransactionType.REDEMPTION -> R.string.title_item_transaction_redemption_type
                    }
                } else {
                    when (type) {
                        TransactionType.ACCRUAL, TransactionType.CUSTOM -> R.string.title_item_transaction_stamp_accrual_type
                        TransactionType.REDEMPTION -> R.string.title_item_transaction_stamp_redemption_type
                    }
                }
                val source = item.source
                // The three partner sources get their own icon. Every other source falls back to a
                // received or spent icon chosen by transaction type.
                val iconRes = when (source) {
                    TransactionSource.AEROFLOT -> R.drawable.ic_aeroflot
                    TransactionSource.TINKOFF -> R.drawable.ic_tincoff
                    TransactionSource.VISA -> R.drawable.ic_visa
                    else -> when (type) {
                        TransactionType.ACCRUAL, TransactionType.CUSTOM -> R.drawable.ic_received_bonuses
                        TransactionType.REDEMPTION -> R.drawable.ic_wasted_bonuses
                    }
                }
                val amount = item.amount
                // Accrual and custom amounts take the accent colour, and redemptions take the
                // error colour.
                val colorRes = when (type) {
                    TransactionType.ACCRUAL, TransactionType.CUSTOM -> R.color.accent_primary
                    TransactionType.REDEMPTION -> R.color.alert_error
                }
                // Each transaction type maps one-to-one onto a UI kind, and here CUSTOM stays
                // separate instead of being merged with accrual.
                val transactionKind = when (type) {
                    TransactionType.ACCRUAL -> TransactionKind.ACCRUAL
                    TransactionType.REDEMPTION -> TransactionKind.REDEMPTION
                    TransactionType.CUSTOM -> TransactionKind.CUSTOM
                }
                // Each source maps one-to-one onto the UI source type of the same name.
                val sourceType = when (source) {
                    TransactionSource.ORDER -> TransactionSourceType.ORDER
                    TransactionSource.TRANSFER -> TransactionSourceType.TRANSFER
                    TransactionSource.TINKOFF -> TransactionSourceType.TINKOFF
                    TransactionSource.VISA -> TransactionSourceType.VISA
                    TransactionSource.AEROFLOT -> TransactionSourceType.AEROFLOT
                    TransactionSource.NO_BONUSES -> TransactionSourceType.NO_BONUSES
                    TransactionSource.UNREALIZED -> TransactionSourceType.UNREALIZED
                    TransactionSource.IMPLEMENTED -> TransactionSourceType.IMPLEMENTED
                    TransactionSource.SYSTEM -> TransactionSourceType.SYSTEM
                }
                // Truncating to the day means kind 1 groups all transactions from one calendar day
                // under a single key. A null date stays null.
                val date = item.date?.let { DateExtensions.truncateToDay(it) }
                // The last argument is true only when the description is neither null nor empty.
                return TransactionItemUiModel.TransactionValueUiModel(
                    item.id,
                    item.description,
                    titleRes,
                    iconRes,
                    amount,
                    colorRes,
                    transactionKind,
                    sourceType,
                    item.comment,
                    date,
                    !item.description.isNullOrEmpty(),
                )
            }
            3 -> {
                val option = p1 as ReplacementOption
                // Returns true only for FIND_REPLACEMENT, and then only when owner is non-null or
                // the flag is clear. For example, owner null with flag true gives false even for
                // FIND_REPLACEMENT, while owner null with flag false gives true.
                return ((owner as String?) != null || !flag) && option == ReplacementOption.FIND_REPLACEMENT
            }
            4 -> {
                handle(p1 as StateParcelable)
                return Unit
            }
            5 -> {
                handle(p1 as StateParcelable)
                return Unit
            }
            6 -> {
                // Expects a pair of the loaded product list and its LoadMeta.
                val pair = p1 as Pair<*, *>
                val products = pair.component1() as List<*>
                val meta = pair.component2() as LoadMeta
                // A non-empty page is applied to state with its meta and the flag. An empty page
                // only sends EmptyProductsAction, so meta and flag go unused.
                if (products.isNotEmpty()) {
                    val viewModel = owner as ProductListViewModel
                    viewModel.withState(ProductsLoadedAction(0, viewModel, products, meta, flag))
                } else {
                    val viewModel = owner as ProductListViewModel
                    viewModel.sendEvent(EmptyProductsAction(viewModel, 1))
                }
                return Unit
            }
            7 -> {
                val dataState = p1 as DataState
                val viewModel = owner as DataStateViewModel
                // Writes the flag into a copy of the screen data and wraps it in a new DataState
                // instead of changing the incoming one.
                val data = ScreenData.copyWith(dataState.data, null, 0, 0, flag, 111)
                viewModel.setState(DataState(data))
                return Unit
            }
            8 -> {
                val error = p1 as Throwable
                val viewModel = owner as OnboardingViewModel
                // The error goes to the onboarding error handler together with a retry action that
                // keeps the flag.
                viewModel.errorHandler.handle(error, RetryAction(viewModel, flag, 4))
                return Unit
            }
            9 -> {
                handle(p1 as StateParcelable)
                return Unit
            }
            10 -> {
                val profile = p1 as UserProfile
                val mapper = owner as ProfileUiMapper
                // A missing name becomes an empty string. The name, birth date and email models
                // are all built with their last flag false.
                val name = ProfileNameUiModel(profile.name ?: "", null, false)
                val birthDate = profile.birthDate
                // The birth date is formatted with the mapper's DateFormat, and a null date gives
                // null text while the raw null is still passed on.
                val birthDateText = if (birthDate != null) (mapper.dateFormat as DateFormat).format(birthDate) else null
                val birthDateUiModel = ProfileBirthDateUiModel(birthDateText, birthDate, false)
                // A missing gender is treated the same as Gender.UNKNOWN.
                val gender = when (profile.gender) {
                    Gender.MALE -> GenderType.MALE
                    Gender.FEMALE -> GenderType.FEMALE
                    Gender.UNKNOWN -> GenderType.UNKNOWN
                    null -> GenderType.UNKNOWN
                }
                val genderUiModel = ProfileGenderUiModel(gender)
                // The adult state comes from the flag, not from the profile.
                val adult = ProfileAdultUiModel(flag)
                val email = profile.email
                // A profile without email gets an empty address, and its confirmation state falls
                // to UNKNOWN below.
                val address = email?.address ?: ""
                val confirmation = when (email?.confirmationState) {
                    ConfirmationState.CONFIRMED -> EmailConfirmationUiState.CONFIRMED
                    ConfirmationState.NOT_CONFIRMED -> EmailConfirmationUiState.NOT_CONFIRMED
                    ConfirmationState.CONFIRMATION_SENT -> EmailConfirmationUiState.CONFIRMATION_SENT
                    ConfirmationState.FAILED_CONFIRMED_BY_ANOTHER -> EmailConfirmationUiState.FAILED_CONFIRMED_BY_ANOTHER
                    ConfirmationState.UNKNOWN -> EmailConfirmationUiState.UNKNOWN
                    null -> EmailConfirmationUiState.UNKNOWN
                }
                val emailUiModel = ProfileEmailUiModel(address, null, confirmation, false)
                val phone = ProfilePhoneNumberUiModel(profile.phone)
                return ProfileUiModel(name, birthDateUiModel, genderUiModel, adult, emailUiModel, phone)
            }
            11 -> {
                val state = p1 as FiltersState
                // In a content state, only the option whose id matches the owner's is replaced. A
                // loading state is returned unchanged, and any other FiltersState throws
                // NoWhenBranchMatchedException.
                return when (state) {
                    is FiltersContentState -> {
                        val filter = owner as FilterOptionUiModel
                        // The owner option is copied with the flag applied, and this copy replaces
                        // every list entry with the same id.
                        val updated = FilterOptionUiModel.copyWith(filter, flag, false, 16255)
                        // If no entry matches, the list comes back equal to the old one, but a new
                        // content state is still built.
                        val filters = state.filters.map { if (it.id == filter.id) updated else it }
                        FiltersContentState.copyWith(state, filters, null, null, null, false, false, 62)
                    }
                    FiltersLoadingState -> state
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            12 -> {
                val promo = p1 as Promo
                val mapper = owner as PromoDetailsMapper
                // Six fixed slots in display order: header, title, period, alert, description and
                // levels. Optional slots stay null and are dropped at the listOfNotNull step.
                val items = arrayOfNulls<PromoDetailsItemUiModel>(6)
                val color = promo.color
                items[0] = PromoDetailsHeaderUiModel(promo.subtitle, null, promo.badge, null, 0, 24)
                // Color.parseColor throws IllegalArgumentException on an unparseable colour
                // string, so a bad promo colour stops the whole mapping.
                items[1] = PromoDetailsTitleUiModel(promo.title, null, null, Color.parseColor(color), null, 48)
                val period = promo.period
                // Without a period the period slot stays null and leaves the list.
                items[2] = if (period != null) {
                    PromoDetailsPeriodUiModel((mapper.periodMapper as PeriodMapper).map(period))
                } else {
                    null
                }
                val alert = promo.alert
                var alertUiModel: PromoDetailsAlertUiModel? = null
                if (alert != null) {
                    // The alert is shown only when it exists and fromHtml returns non-null text
                    // for it.
                    val alertText = Extensions.fromHtml(alert)
                    if (alertText != null) {
                        alertUiModel = PromoDetailsAlertUiModel(alertText)
                    }
                }
                items[3] = alertUiModel
                val conditions = Extensions.fromHtml(promo.conditions)
                val description = Extensions.fromHtml(promo.description)
                // Conditions and description go into one expandable block, built collapsed.
                items[4] = PromoDetailsDescriptionExpandableUiModel(Color.parseColor(color), conditions, description, false)
                val levelsColor = Color.parseColor(color)
                val levels = promo.levels
                // Each level is mapped on its own, so the levels block keeps the order and count
                // of promo.levels.
                val levelItems = levels.map { (mapper.levelMapper as PromoDetailsMapper).mapLevel(it) }
                // The levels header counter shows the number of levels. For example, three levels
                // give a counter of 3.
                val levelsHeader = HeaderViewUiModel(
                    promo.title,
                    Color.parseColor(color),
                    null,
                    null,
                    CounterUiModel(levels.size, true),
                    508,
                )
                items[5] = PromoDetailsLevelsUiModel(
                    R.string.promo_details_levels_header_text,
                    levelsColor,
                    levelItems,
                    levelsHeader,
                )
                // Yields between three and six items, depending on which optional slots are
                // present.
                val list = listOfNotNull(*items)
                val backgroundColor = Color.parseColor(promo.backgroundColor)
                val image = (mapper.imageMapper as ImageMapper).map(promo.image)
                // The button is disabled only when the flag is set and the user is not
                // participating. For example, flag true with isParticipating false gives DISABLED,
                // while flag false gives DEFAULT whatever the participation.
                val buttonState = if (flag && !promo.isParticipating) {
                    PromoDetailsButtonState.DISABLED
                } else {
                    PromoDetailsButtonState.DEFAULT
                }
                val footer = Extensions.fromHtml(promo.footer)
                val accentColor = Color.parseColor(color)
                val textColor = Color.parseColor(promo.textColor)
                // The type is SPECIAL_GIFT for every promo mapped here, and the set argument is
                // empty.
                return PromoDetailsFragmentUiModel(
                    list,
                    image,
                    PromoType.SPECIAL_GIFT,
                    promo.id,
                    emptySet(),
                    buttonState,
                    promo.title,
                    footer,
                    accentColor,
                    backgroundColor,
                    textColor,
                    promo.isArchived,
                    null,
                    4096,
                )
            }
            // The promo state branch in handle uses the flag to choose between reporting an error
            // and navigating.
            13 -> {
                handle(p1 as StateParcelable)
                return Unit
            }
            else -> {
                // A kind outside 0..13, such as 14, reaches handle's else branch, so such an
                // instance acts only on a TimeSlotsContentState.
                handle(p1 as StateParcelable)
                return Unit
            }
        }
    }
}
