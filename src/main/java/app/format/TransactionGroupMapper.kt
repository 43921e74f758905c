package app.format

import app.statistics2.PeriodType
import app.transactions.DateHeaderUiModel
import java.util.Date

class TransactionGroupMapper(
    private val transactionItemToTransactionItemUiModelMapper: FarmerInfoUiModel,
    private val dateToStringMapper: DateLabelFormatter
) {

    private fun resolvePeriod(periodMillis: Long): PeriodType {
        // длительность периода в днях
        return when (periodMillis / 86400000L) {
            8L -> PeriodType.WEEK
            31L, 32L -> PeriodType.MONTH
            else -> PeriodType.PERIOD
        }
    }

    private fun Map<Date?, List<Any>?>.buildItems(): ArrayList<Any> {
        return ArrayList<Any>().also {
            for (point in this.keys) {
                if (point == null) continue
                it += DateHeaderUiModel(dateToStringMapper.mapDate(point))
                it += this[point] ?: emptyList()
            }
        }
    }
}
