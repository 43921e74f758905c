package app.promo.banner

import app.events2.Action2

/** What a promo banner row sends: a tap, a swipe, a banner shown. */
sealed class PromoBannerAction : Action2
