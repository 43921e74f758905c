package pelrifen.model

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.diff.DiffItem
import java.util.Date
import kotlinx.parcelize.Parcelize

/** A row of the bonus statistics pages' transaction list: a day's header or a transaction. */
sealed interface BonusTransactionItem : DiffItem, Parcelable

/** The header over one day's transactions. */
@Parcelize
data class BonusTransactionHeader(val title: String) : BonusTransactionItem {
    override val diffKey: Any get() = title
}

/** One transaction: its title and icon by its kind and source, the amount in the kind's colour; a row with an order opens it. */
@Parcelize
data class BonusTransactionValue(
    val transactionId: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val amount: Double,
    @ColorRes val amountColorRes: Int,
    val date: String,
    val dateOperation: Date?,
    val isClickable: Boolean,
) : BonusTransactionItem {
    override val diffKey: Any get() = transactionId
}
