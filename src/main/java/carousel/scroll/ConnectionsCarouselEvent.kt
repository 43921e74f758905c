package carousel.scroll

import app.events2.Action2

/** What the connections carousel reports: a card tapped or "more" tapped. */
sealed class ConnectionsCarouselEvent : Action2
