package ru.av.feature.bravovan.screens.feed

import app.module.Effect

/** What the loyalty tab's view model asks of its fragment. */
sealed class LoyaltyFeedEffect : Effect {
    /** Back to the first block of the feed. */
    data object ScrollToTop : LoyaltyFeedEffect()
}
