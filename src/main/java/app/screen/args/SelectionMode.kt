package app.screen.args

import android.os.Parcelable

/** How the delivery types screen opens: on delivery or on pick-up, with a postponed product to add once chosen. */
sealed class SelectionMode : Parcelable {
    abstract val clearPostponedProductAction: Boolean
    abstract val launchPostponedNavigationOnCancel: Boolean
    abstract val postponedProductInfo: PostponedProductInfo?
}
