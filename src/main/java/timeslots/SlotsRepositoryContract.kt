package timeslots

/**
 * The delivery time slots' repository; ReceiptMapper keeps it beside the feature toggle check.
 */
interface SlotsRepositoryContract {
    /** Sends the chosen [timeSlot] as the cart's delivery info of its channel. */
    fun sendTimeSlotInfo(timeSlot: app.delivery.model.TimeSlot): io.reactivex.rxjava3.core.Completable

    /** Books the chosen slot for the cart. */
    fun sendSelectedTimeSlot(timeSlot: reservation.SelectedTimeSlot): io.reactivex.rxjava3.core.Completable
}
