/*
 * Acts as a mapping function inside the view model's reactive chains, with id choosing one of five
 * branches. Id 0 turns a Boolean into cart info: it loads it from account storage when the Boolean
 * is false and returns an empty CartInfoNetworkData when it is true. Id 1 resolves region details,
 * id 2 turns a selected date into its area-based delivery times, and id 3 requests delivery
 * channels for the address. Any other id combines cached time slots with channel descriptions.
 * CheckoutActionHandler uses ids 3 and 4 one after the other, and id 4 expects a List of
 * ChannelsData.
 */
package app.checkout3

import address.Region
import app.checkout.network.CartInfoNetworkData
import app.user.model.ChannelsData
import app.delivery6.DeliveryDateUiModel
import app.delivery6.DeliveryTimeUiModel
import delivery4.DeliveryAreaInfo
import eventtypes.AnalyticsEventType
import app.checkout.state.MappingFunctions
import interactors.CartInteractor
import interactors.FlatMapFunction
import interactors.MapFunction
import mappers.DataMappers
import app.mapping2.ScreenStateMapper
import app.delivery.TimeSlotsMapper
import timeslots.mapping.TimeSlotMapperFunction
import timeslots.mapping.TimeSlotRepository
import user.AccountRepository
import app.rx.operators.ValueBox
import java.util.Objects

internal class CheckoutMapper(val viewModel: DeliveryTimeSlotViewModel, val id: Int) :
    eh.i_2<Any?, Any> {
    /**
     * Each branch casts t to the type it needs; a mismatched input throws ClassCastException.
     */
    override fun apply(t: Any?): Any {
        when (id) {
            0 -> {
                return if (!(t as Boolean)) {
                    val interactor = viewModel.cartInteractor as CartInteractor
                    val single = (interactor.repository as AccountRepository).storage.load()
                    oh.g_2(single, MapFunction(interactor, 18), 1)
                } else {
                    bh.t_2.g(CartInfoNetworkData(null))
                }
            }
            1 -> {
                val regionOptional = t as ValueBox<*>
                // Only SAINT_PETERSBURG keeps its own value; both MOSCOW and an empty box resolve
                // to MOSCOW.
                val region = when (regionOptional.value as Region?) {
                    Region.SAINT_PETERSBURG -> Region.SAINT_PETERSBURG
                    Region.MOSCOW -> Region.MOSCOW
                    // No region chosen yet: fall back to the default one
                    null -> Region.MOSCOW
                }
                return viewModel.regionInfoUseCase.getRegionDetails(region)
            }
            2 -> {
                // A null date or null deliveryTimes becomes an empty list, which leads to the
                // empty branch below.
                val date = (t as ValueBox<*>).value as DeliveryDateUiModel?
                val deliveryTimes = date?.deliveryTimes.orEmpty()
                // Keeps only times whose deliveryType is a DeliveryAreaInfo; for example, three
                // times of which one qualifies leave a list of one.
                val filtered = deliveryTimes.filter { it.deliveryType is DeliveryAreaInfo }

                return if (filtered.isNotEmpty()) {
                    // Reads the TIMESLOTS_OLD_API flag and combines it with the filtered times
                    // through ScreenStateMapper 7, passing the same buffer value as both size
                    // arguments.
                    val flowable = viewModel.featureRepository.isEnabled(AnalyticsEventType.TIMESLOTS_OLD_API).p()
                    val bufferSize = bh.e_2.a
                    val merged = flowable.y(ScreenStateMapper(7, viewModel, filtered), false, bufferSize, bufferSize)
                    // Only the first matching emission is turned into an observable
                    nh.k_2(kh.e0_2(merged, MappingFunctions.INSTANCE_0, 1).S(1L), 2)
                } else {
                    // With no qualifying times, an empty list of DeliveryTimeUiModel is used as
                    // the result instead.
                    val list = emptyList<DeliveryTimeUiModel>()
                    Objects.requireNonNull(list, "item is null")
                    nh.b0_2(list)
                }
            }
            3 -> {
                // The box is only cast and its content is not used; the channels depend only on
                // the address location in the screen arguments.
                t as ValueBox<*>
                return viewModel.channelsInteractor.getChannels(
                    TimeSlotsMapper.fromLocation(viewModel.arguments.address.location)
                )
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val channelData = t as List<ChannelsData>
                val useCase = viewModel.deliveryChannelsUseCase
                val location = viewModel.arguments.address.location
                // Takes the description of the first entry coded shop_fast and of the first coded
                // warehouse_timeslot; each is null when no such entry exists.
                val fastDescription = channelData.find { it.code == "shop_fast" }?.description
                val warehouseDescription = channelData.find { it.code == "warehouse_timeslot" }?.description
                val repository = useCase.repository as TimeSlotRepository
                // Loads stored data from the repository cache, then maps it through
                // MAP_STORED_DATA and TimeSlotMapperFunction 0 before FlatMapFunction 6 adds the
                // location and both descriptions.
                val stored = oh.g_2(repository.cache.storage.load(), DataMappers.MAP_STORED_DATA, 1)
                val mapped = oh.g_2(stored, TimeSlotMapperFunction(repository, 0), 1)
                return oh.g_2(
                    mapped,
                    FlatMapFunction(6, useCase, location, fastDescription, warehouseDescription),
                    0
                )
            }
        }
    }
}
