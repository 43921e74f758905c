package app.bonus.statistics

import app.events2.Action2

/** The bonus statistics screen's actions (a period chosen, a transaction tapped). */
abstract class FarmerInfoUiModel : Action2
