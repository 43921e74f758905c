package partnership.items

import android.os.Parcelable
import app.model2.PaymentSource

/** A kind of card the user can add: its logo, its title and the arguments of the screen that adds it. */
abstract class AddingCardType : CardType, Parcelable {
    abstract val logoRes: Int
    abstract val titleRes: Int
    abstract val screenArguments: PaymentSource

    override val titleResId: Int get() = titleRes
    override val logoResId: Int get() = logoRes
    override val arguments: PaymentSource get() = screenArguments

    /** One row a kind of card. */
    override val diffKey: Any get() = javaClass
}
