package questionnaireusecases

import answersdata.ProfileAnswersRepositoryImpl
import app.profile.questionnaire.ProfileQuestionnaire
import app.user.model.UserProfile
import io.reactivex.rxjava3.core.Single
import profileusecases.StoredProfileRepository
import repository.ProfileQuestionnaireRepository

/** Loads the questionnaire for the signed-in user ([profileRepository] gives the profile) and starts its answers afresh. */
class LoadProfileQuestionnaireUseCase(
    val profileRepository: StoredProfileRepository,
    private val questionnaireRepository: ProfileQuestionnaireRepository,
    private val answersRepository: ProfileAnswersRepositoryImpl,
) {
    fun loadQuestionnaire(profile: UserProfile): Single<ProfileQuestionnaire> =
        answersRepository.clearAnswers().andThen(questionnaireRepository.loadQuestionnaire())
}
