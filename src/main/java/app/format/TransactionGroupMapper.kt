package app.format

import app.statistics2.PeriodType
import pelrifen.model.BonusTransactionHeader as DateHeaderUiModel
import pelrifen.model.BonusTransactionRowMapper as FarmerInfoUiModel
import java.util.Date

class TransactionGroupMapper(
    val itemMapper: FarmerInfoUiModel,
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
                it.addAll(this[point] ?: emptyList())
            }
        }
    }

    companion object {
        /** The span a history covers, by its length in milliseconds. */
        fun period(mapper: TransactionGroupMapper, periodMillis: Long): PeriodType = mapper.resolvePeriod(periodMillis)

        /** Each day's header followed by its rows, in the order of [groups]. */
        fun groupItems(mapper: TransactionGroupMapper, groups: Map<Date?, List<Any>?>): ArrayList<Any> = with(mapper) { groups.buildItems() }
    }
}
