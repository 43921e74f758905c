package loyalty

import io.reactivex.rxjava3.core.Single
import widget.Widget

/**
 * The loyalty feed's widgets, as [repository] loads them (the offers screen's "all" tab shows the offers
 * of its offers widgets).
 */
class GetLoyaltyFeedWidgetsUseCase(val repository: () -> Single<List<Widget>>) {
    operator fun invoke(): Single<List<Widget>> = repository()
}
