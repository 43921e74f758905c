package app.main.actions

import app.events2.Action2

/** The feed's survey sheet's buttons ([feed.presentation.SurveyClickListener]): take the survey, or close it. */
sealed class SurveyAction : Action2 {
    object Open : SurveyAction()
    object Close : SurveyAction()
}
