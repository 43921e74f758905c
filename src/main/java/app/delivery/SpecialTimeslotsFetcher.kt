/*
 * Reads the shop indexes stored by the time slots repository as a Flowable. It applies mapNotNull
 * with a ShopIndexSelector for shopIndex, then flat-maps each result through IndexedFunction. The
 * repository must be a TimeSlotsRepositoryImpl, or the cast throws.
 */
package app.delivery

import functions.IndexedFunction
import product.replacement.CartRepository
import rxextensions.mapNotNull
import selectors.ShopIndexSelector
import timeslots.mapping.SlotsRepositoryContract
import timeslotsdata.TimeSlotsRepositoryImpl

class SpecialTimeslotsFetcher(
        val timeSlotsRepository: SlotsRepositoryContract,
        val cartRepository: CartRepository
) {

    fun getTimeslots(shopIndex: String) =
        (timeSlotsRepository as TimeSlotsRepositoryImpl).shopIndexStorage.shopIndexes.toFlowable()
            .mapNotNull(ShopIndexSelector(shopIndex, 2))
            .flatMap(IndexedFunction(this, 29))
}
