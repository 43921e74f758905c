package app.stack.model

import app.events2.Action2

/** The banner stack's report that every banner is back at rest, none opened (BannerStackView). */
object MessageEmpty : Action2
