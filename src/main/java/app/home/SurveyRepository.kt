/*
 * Holds a network source, a mapper and the preference source through which PreferenceUpdateTask
 * kind 0 stores orderId and passed.
 */
package app.home

import app.buttons.ButtonMapperHolder
import app.feed2.FeedApiHolder
import app.repository.SurveyRepository as SurveyRepositoryContract
import app.screen.contract.ScreenContract

class SurveyRepository(
    val surveyNetworkSource: FeedApiHolder,
    val surveyNetworkDataToSurveyMapper: ButtonMapperHolder,
    val surveyPreferenceSource: ScreenContract
) : SurveyRepositoryContract
