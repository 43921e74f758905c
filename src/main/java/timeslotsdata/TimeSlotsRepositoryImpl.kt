package timeslotsdata

import api.TimeslotApi
import app.delivery.model.TimeSlot
import io.reactivex.rxjava3.core.Completable
import reservation.SelectedTimeSlot
import timeslots.SlotsRepositoryContract

/** The delivery time slots' repository over the slots API: a chosen slot is sent to the cart. */
class TimeSlotsRepositoryImpl(private val api: TimeslotApi) : SlotsRepositoryContract {

    override fun sendTimeSlotInfo(timeSlot: TimeSlot): Completable =
        api.setDeliveryInfo(timeSlot.pickupType, timeSlot.timeslotId.toInt(), timeSlot.warehouseId.orEmpty(), timeSlot.areaCode, timeSlot.priceAreaCode.orEmpty())

    /** The slot's interval gives the dates it is booked for. */
    override fun sendSelectedTimeSlot(timeSlot: SelectedTimeSlot): Completable {
        val (dateFrom, dateTo) = timeSlot.interval.split('/')
        return api.createTimeslot(timeSlot.areaCode, dateFrom, dateTo, timeSlot.warehouseId.orEmpty())
    }
}
