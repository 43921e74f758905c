package timeslots

/**
 * The delivery time slots' repository; ReceiptMapper keeps it beside the feature toggle check.
 */
interface SlotsRepositoryContract
