package app.promo.usecase

import app.loyalty3.ContentDetails
import data.loyalty.LoyaltyRepository
import io.reactivex.rxjava3.core.Observable

/**
 * A loyalty object's details by its id (`v4/loyalty/feed/{id}`), as the details screens load them: a stamp program's,
 * a coupon's, an offer's, a hybrid offer's, an anniversary game's or a quest's so far; no value when the id names another kind.
 */
class GetPromoDetailsUseCase(val repository: LoyaltyRepository) {
    fun getPromoDetails(id: String): Observable<ContentDetails> = repository.getDetails(id).toObservable()
}
