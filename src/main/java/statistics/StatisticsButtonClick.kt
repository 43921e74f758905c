package statistics

import app.bonus.statistics.FarmerInfoUiModel

/** Action of the statistics pages' period button: the period dialog is to open. */
object StatisticsButtonClick : FarmerInfoUiModel()
