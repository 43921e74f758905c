package questionnaireusecases

import answersdata.ProfileAnswersRepositoryImpl
import io.reactivex.rxjava3.core.Completable

/** Sends the answers given to the server. */
class PushProfileAnswersUseCase(private val answersRepository: ProfileAnswersRepositoryImpl) {
    operator fun invoke(): Completable = answersRepository.pushAnswers()
}
