package deliveryflow

import app.delivery.method.DeliveryMethod
import delivery.tab.OnDeliveryMethodTabSelected
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The delivery host's tab switches (delivery or pickup), which the host's screens publish and
 * the map's view model follows.
 */
class DeliveryTypeFlowEventPublisher : ObservableSource<OnDeliveryMethodTabSelected> {
    private val events = PublishSubject.create<OnDeliveryMethodTabSelected>()

    fun publish(method: DeliveryMethod) = events.onNext(OnDeliveryMethodTabSelected(method))

    override fun subscribe(observer: Observer<in OnDeliveryMethodTabSelected>) = events.subscribe(observer)
}
