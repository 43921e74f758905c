package app.renrovo

import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor

class CartPromoHolder(
    @JvmField val cartPromoObjectsProcessor: Processor<List<CartPromoObject>>
)
