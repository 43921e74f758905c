/*
 * Event carrying the Period chosen for the statistics.
 */
package app.bonus.statistics

import app.events.Period

data class TimePeriodSelected(val period: Period): FarmerInfoUiModel()
