package app.banner.action

import androidx.lifecycle.LiveData
import api.PreorderApi
import api.TimeslotApi
import app.banner.preorder.PreorderBannerMappers
import app.error3.Logger2
import ui.model3.PreorderBannerUiModel
import app.calendar.ui.CalendarEvent
import app.calendar.ui.DayUiModel
import app.calendar.ui.OnDayClicked
import app.delivery.DeliveryTypeUseCase
import app.delivery.model.SpecialOrderDay
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.rx.applySchedulers
import app.screen.args.SpecialTimeslotsArguments
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import delivery.PickupDelivery
import helpers.NavigationHelper
import app.timeslots.network.TimeSlotsByDayNetworkData
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.product.effects.ProductEffectRouter

/**
 * The special order calendar's view model (SpecialTimeslotsFragment): the days on which the screen's store (its shop index) can
 * hand over an order, as the server answers them (TimeslotApi.getSpecialTimeslots); the user picks one, and the button
 * makes pick-up at that store in the day's slot the cart's delivery (DeliveryTypeUseCase.selectDeliveryType with the
 * pick-up at the screen's address, location and region, the store's index as its point), then the screen closes. A day the store offers nothing on is drawn disabled and can't be picked; the button waits for a picked day.
 * [dayOf] maps a day of the server's (ProductDetailsMapper: its first slot), [calendar] draws them.
 */
class TimeSlotsViewModel(
    val arguments: SpecialTimeslotsArguments,
    val timeslotApi: TimeslotApi,
    val deliveryTypeUseCase: DeliveryTypeUseCase,
    val dayOf: (TimeSlotsByDayNetworkData) -> SpecialOrderDay?,
    val calendar: SpecialOrderCalendar,
    val errorHandler: ErrorHandler,
    val router: Marker,
    val preorderApi: PreorderApi,
    val bannerOf: PreorderBannerMappers,
) : BaseViewModel(), LifecycleHolder<TimeSlotsState>, EventHandler, Registrar<PromptAction> {

    private val store = ReducerStore<TimeSlotsState>(TimeslotsData(isLoading = true))

    private val effects = ProductEffectRouter()

    /** The store's days, as last loaded. */
    private var days: List<SpecialOrderDay> = emptyList()

    init {
        loadTimeSlots()
        loadBanners()
    }

    /**
     * The preorder banners over the calendar (PreorderApi, each mapped by PreorderBannerMappers and PreorderBannerFunction kind 0); a failed
     * fetch is logged (PreorderBannerFunction's other kind) and the calendar goes on without banners.
     */
    fun loadBanners() {
        addAction(
            preorderApi.getPreorderBanners().map { banners -> banners.map { PreorderBannerFunction(Logger2, 0)(bannerOf(it)) as PreorderBannerUiModel } }
                .applySchedulers()
                .subscribeBy(onError = { PreorderBannerFunction(Logger2, 1)(it) }, onSuccess = { banners ->
                    addListener { state -> (state as? TimeslotsData)?.copy(preorderBanners = banners) ?: state }
                })
        )
    }

    /** Asks the server for the store's days and draws them; a failure offers to ask again. */
    fun loadTimeSlots() {
        addAction(
            timeslotApi.getSpecialTimeslots(arguments.shopIndex).map { areas -> areas.flatMap { it.timeslotsByArea }.mapNotNull(dayOf) }
                .applySchedulers()
                .subscribeBy(onError = { errorHandler.showError(it) { loadTimeSlots() } }, onSuccess = { loaded ->
                    days = loaded
                    draw(null, false)
                })
        )
    }

    override fun handle(action: Action2) {
        when (action) {
            // A disabled day is no choice.
            is OnDayClicked -> if (action.item.isEnabled) draw(action.item.id, false)
            CalendarEvent.ButtonClicked -> applySelectedDay()
            CalendarEvent.OutOfStockWarningClicked -> selectedDay()?.let { register(ShowOutOfStockToast(it)) }
        }
    }

    /** The picked day, if any. */
    fun selectedDay(): DayUiModel? = (store.lifecycle.value as? TimeslotsData)?.findSelectedDay()

    /** Makes the picked day's slot at the store the cart's pick-up, then closes the screen. */
    fun applySelectedDay() {
        val day = selectedDay() ?: return
        val slot = day.timeSlot ?: return
        val delivery = PickupDelivery(arguments.address, arguments.location, arguments.region, slot, arguments.shopIndex)
        addAction(
            deliveryTypeUseCase.selectDeliveryType(delivery, issuedFromTheAddressScreen = true, isDeliveryTypeChanged = true)
                .applySchedulers()
                .doOnSubscribe { draw(day.id, true) }
                .doFinally { draw(day.id, false) }
                .subscribeBy(onError = { errorHandler.showError(it, null) }, onComplete = { NavigationHelper.navigateBack(router) })
        )
    }

    /** The calendar with [selectedDayId] picked and the button's progress; the banners stay. */
    private fun draw(selectedDayId: Long?, isLoading: Boolean) {
        val calendarUiModel = calendar.map(days, selectedDayId, isLoading)
        addListener { state ->
            TimeslotsData(selectedDayId, isLoading, calendarUiModel, (state as? TimeslotsData)?.preorderBanners)
        }
    }

    override fun register(effect: PromptAction) {
        effects.register(effect)
    }

    override fun getComponent(): EffectFlow = effects.getComponent()

    override fun addListener(listener: (TimeSlotsState) -> TimeSlotsState) {
        store.addListener(listener)
    }

    override fun removeListener(listener: (TimeSlotsState) -> Unit) {
        store.removeListener(listener)
    }

    override fun getLifecycle(): LiveData<TimeSlotsState> = store.lifecycle
}
