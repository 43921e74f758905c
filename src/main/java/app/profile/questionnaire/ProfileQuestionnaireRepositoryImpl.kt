/*
 * Loads the questionnaire from the network, orders it, maps it, and publishes the result to the
 * local source.
 */
package app.profile.questionnaire

import app.profile6.ProfileApiHolder
import io.reactivex.rxjava3.core.Single
import repository.ProfileQuestionnaireRepository

internal class ProfileQuestionnaireRepositoryImpl(
    private val networkSource: ProfileApiHolder,
    val localSource: ProfileQuestionnaireLocalSource,
    private val toEntityMapper: ProfileQuestionNetworkMapper
) : ProfileQuestionnaireRepository {

    /**
     * sortedBy is stable, so questions with equal positions keep the server order. The local
     * source only receives a value on success, and an error reaches the subscriber without
     * touching it.
     */
    override fun loadQuestionnaire(): Single<ProfileQuestionnaire> = networkSource.profileApi.getChatQuestions()
        .map { questions -> ProfileQuestionnaire(questions.sortedBy { it.position }.map(toEntityMapper)) }
        .doOnSuccess { localSource.questionnaire.onNext(it) }
}
