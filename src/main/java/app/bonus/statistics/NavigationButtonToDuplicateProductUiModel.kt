package app.bonus.statistics

import app.module.Effect

/** The bonus statistics screen's effects (the period dialog). */
abstract class NavigationButtonToDuplicateProductUiModel : Effect
