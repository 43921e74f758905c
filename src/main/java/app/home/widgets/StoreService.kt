package app.home.widgets

/** An event of the home feed's promo banners (one shown, one swiped to) that the feed's analytics take. */
interface StoreService
