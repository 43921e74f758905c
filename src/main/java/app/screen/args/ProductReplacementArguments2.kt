package app.screen.args

import android.os.Parcelable

/** What the product replacement screen opens with: the product and the screen's style. */
sealed class ProductReplacementArguments2 : Parcelable {
    abstract val productCode: String
    abstract val isFullScreenStyleEnabled: Boolean
}
