package app.delivery

import product.replacement.CartRepository
import timeslots.mapping.SlotsRepositoryContract

/**
 * Holds the timeslot and cart repositories and declares nothing else.
 */
class TimeSlotsCartHolder(val timeSlotsRepository: SlotsRepositoryContract, val cartRepository: CartRepository)
