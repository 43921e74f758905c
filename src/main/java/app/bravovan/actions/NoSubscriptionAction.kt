package app.bravovan.actions

import app.loyalty9.ViewModelCallback

/** What the subscriptions' default event maps to on the loyalty feed: nothing to do. */
object NoSubscriptionAction : ViewModelCallback()
