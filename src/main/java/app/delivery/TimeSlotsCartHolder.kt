package app.delivery

import product.replacement.CartRepository
import timeslots.SlotsRepositoryContract

/**
 * Holds the timeslot and cart repositories and declares nothing else.
 */
class TimeSlotsCartHolder(val timeSlotsRepository: SlotsRepositoryContract, val cartRepository: CartRepository)
