package app.bonus.history

import android.os.Parcelable
import app.statistics2.BalanceStatisticsViewUiModel
import kotlinx.parcelize.Parcelize
import pelrifen.model.BonusTransactionItem

/** A period's loaded history as a statistics page shows it: the balance block and the rows. */
@Parcelize
data class TransactionsHistory(
    val uiModel: BalanceStatisticsViewUiModel,
    val items: List<BonusTransactionItem>,
) : Parcelable
