package ru.av.feature.telretec.screens.bonus.view

import app.events2.Action2

/** The bonus statistics page's actions, handed to its view model. */
sealed interface BonusStatisticsAction : Action2 {

    /** The list's "next page" row was reached or its button clicked: load the next page of transactions. */
    object FetchNextPageBonusStatistics : BonusStatisticsAction
}
