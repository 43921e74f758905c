package deliveryactions

import app.events2.Action2

/** What the home feed's delivery block hands on: its rows' taps (`ElementClicked`) and its address's (`DeliveryBlockClicked`). */
typealias DeliveryBlockAction = Action2
