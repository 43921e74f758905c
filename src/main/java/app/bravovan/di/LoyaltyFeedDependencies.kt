package app.bravovan.di

/** What the loyalty feed's graph ([LoyaltyFeedComponent]) is to the screens it hands its objects to. */
interface LoyaltyFeedDependencies
