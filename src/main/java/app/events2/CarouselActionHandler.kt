package app.events2

/**
 * Maps each action handed to [handle] with the mapper it was made with and passes a non-null
 * result on. (The offers carousel's header handler, the merged class's second behaviour, is
 * `OffersCarouselView`'s own.)
 */
class CarouselActionHandler: EventHandler {

    private val consumer: EventHandler?
    private val target: Any

    /**
     * Действия, переданные в [handle], преобразуются через [actionMapper]; непустой результат передаётся в [actionProcessor].
     *
     * @param actionProcessor обработчик на который нужно перенаправить смэппленные [Action2]
     * @param actionMapper маппер действий
     */
    constructor(actionProcessor: EventHandler, actionMapper: (Action2) -> Any?) {
        this.consumer = actionProcessor
        // The mapper is stored as Any and cast back in handle.
        this.target = actionMapper
    }

    override fun handle(action: Action2) {
        // A mapper result of null drops the action. Only non-null results reach the consumer.
        (target as (Action2) -> Action2?).invoke(action)?.run { consumer?.handle(this) }
    }
}
