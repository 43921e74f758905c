package partnership.items

import android.os.Parcelable
import app.model2.PaymentSource

/** A kind of card the user can add: its logo, its title and the arguments of the screen that adds it. */
abstract class AddingCardType : Parcelable {
    abstract val logoRes: Int
    abstract val titleRes: Int
    abstract val screenArguments: PaymentSource
}
