package answersdata

import app.profile6.ProfileApiHolder
import dates.DateFormats
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import profile.ProfileAnswerNetworkData
import profile2.ProfileAnswer
import java.text.SimpleDateFormat
import java.util.Locale

/** The questionnaire's answers: kept in memory ([localSource]) as they are given, sent to the server together. */
class ProfileAnswersRepositoryImpl(
    private val networkSource: ProfileApiHolder,
    val localSource: ProfileAnswersLocalSource,
) {
    /** Keeps [answer] in place of an earlier answer to its question. */
    fun saveAnswer(answer: ProfileAnswer): Completable = Completable.fromAction {
        val answers = localSource.answers.value.orEmpty()
        localSource.answers.onNext(answers.filter { it.questionId != answer.questionId } + answer)
    }

    /** Sends the kept answers (a date as the profile's birthday form) in the questions' order. */
    fun pushAnswers(): Completable = Completable.defer {
        val format = SimpleDateFormat(DateFormats.BIRTHDAY, Locale.US)
        networkSource.profileApi.postChatAnswers(localSource.answers.value.orEmpty().map { answer ->
            ProfileAnswerNetworkData(answer.questionId, answer.questionType, answer.dateAnswer?.let(format::format) ?: answer.answer.orEmpty())
        })
    }

    /** Forgets the kept answers. */
    fun clearAnswers(): Completable = Completable.fromAction { localSource.answers.onNext(emptyList()) }
}

/** The answers given so far, none at first. */
class ProfileAnswersLocalSource {
    val answers: BehaviorProcessor<List<ProfileAnswer>> = BehaviorProcessor.createDefault(emptyList())
}
