package loyalty

import app.subscriptions.Subscription
import io.reactivex.rxjava3.core.Single

/** The offers the user has joined, as [repository] loads them (the offers screen's "active" tab). */
class GetSubscriptionsUseCase(val repository: () -> Single<List<Subscription>>) {
    operator fun invoke(): Single<List<Subscription>> = repository()
}
