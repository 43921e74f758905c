/*
 * Event naming a selected transaction by id, with an optional date.
 */
package app.bonus.statistics

import java.util.Date

data class ItemTransactionSelected(val idTransaction: String, val date: Date?) : FarmerInfoUiModel()
