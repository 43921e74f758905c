package app.bonus.history

import android.os.Parcelable
import app.balance.model.BalanceStatus
import app.statistics2.BalanceStatisticsViewUiModel
import kotlinx.parcelize.Parcelize
import pelrifen.model.BonusTransactionItem

/** A period with no transactions: why it is empty, the balance block and the (empty) rows. */
@Parcelize
data class EmptyHistoryUiModel(
    val status: BalanceStatus,
    val uiModel: BalanceStatisticsViewUiModel,
    val items: List<BonusTransactionItem>,
) : Parcelable
