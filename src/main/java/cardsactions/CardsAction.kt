package cardsactions

import app.events2.Action2

/** The loyalty cards screen's row clicks; ITEM_CLICK is the bonus settings' exchange button. */
enum class CardsAction : Action2 {
    ITEM_CLICK,
}
