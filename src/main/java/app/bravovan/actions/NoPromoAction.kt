package app.bravovan.actions

import app.loyalty9.ViewModelCallback

/** What the offers carousel's default event maps to on the loyalty feed: nothing to do. */
object NoPromoAction : ViewModelCallback()
