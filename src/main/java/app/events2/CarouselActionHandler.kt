package app.events2

import analytics.ImageLoader2
import app.ui.model.CarouselAction
import app.ui.model.OtherCarouselAction
import app.ui.model.ShowAllAction
import oblerel.OpenAllOffersAction
import rewards.model.RewardWrapper
import ru.av.widgets.carousel.offers.OffersCarouselView

/**
 * One class with two behaviours picked by the constructor. The mode value decides how target is
 * cast in handle.
 */
class CarouselActionHandler: EventHandler {

    /**
     * mode = 0 - если передаётся [consumer], [actionMapper]
     * mode = 1 - если передаётся [view], [consumer]
     */
    private val mode: Int
    private val consumer: EventHandler?
    private val target: Any

    /**
     * Действия, переданные в [handle], преобразуются через [actionMapper]; непустой результат передаётся в [consumer].
     *
     * @param consumer обработчик на который нужно перенаправить смэппленные [Action2]
     * @param actionMapper маппер действий
     */
    constructor(consumer: EventHandler, actionMapper: (Action2) -> Action2?) {
        this.mode = 0
        this.consumer = consumer
        // The mapper is stored as Any and cast back in handle, so mode 0 must always pair with a
        // function target.
        this.target = actionMapper
    }

    /**
     * Принимает [CarouselAction] от [OffersCarouselView].
     * На действие «показать все» логирует событие и передаёт [OpenAllOffersAction] в [consumer].
     *
     * @param view вид прокручиваемой карусели
     * @param consumer обработчик, которому передаётся [OpenAllOffersAction]
     */
    constructor(view: OffersCarouselView, consumer: EventHandler?) {
        this.mode = 1
        this.target = view
        this.consumer = consumer
    }

    override fun handle(action: Action2) {
        when(mode) {
            // A mapper result of null drops the action. Only non-null results reach the consumer.
            0 -> {

                (target as (Action2) -> Action2?).invoke(action)?.run { consumer?.handle(this) }
            }
            else -> {
                // In mode 1 every incoming action must be a CarouselAction; any other type fails
                // this cast.
                val carouselAction = action as CarouselAction

                if(carouselAction == ShowAllAction) {
                    val offerItem = (target as OffersCarouselView).uiModel
                    // If the view has no uiModel, the event is still logged with an empty header.
                    ImageLoader2.logEvent(RewardWrapper(offerItem?.header ?: "", 7, 0))

                    // With a null consumer the event is logged but nothing is forwarded.
                    consumer?.handle(OpenAllOffersAction)

                }

                else if(carouselAction == OtherCarouselAction) {
                }
            }
        }
    }
}
