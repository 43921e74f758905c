package questionnaireusecases

import answersdata.ProfileAnswersRepositoryImpl
import io.reactivex.rxjava3.core.Completable

/** Leaves the questionnaire: the answers not sent are dropped. */
class CancelProfileQuestionnaireUseCase(private val answersRepository: ProfileAnswersRepositoryImpl) {
    operator fun invoke(): Completable = answersRepository.clearAnswers()
}
