package app.profile.questionnaire

import io.reactivex.rxjava3.processors.BehaviorProcessor
import profile2.ProfileQuestion

/** The profile questionnaire: its questions in their order. */
class ProfileQuestionnaire(val questions: List<ProfileQuestion>)

/** The questionnaire last loaded, kept in memory; it emits nothing before the first load. */
class ProfileQuestionnaireLocalSource {
    val questionnaire: BehaviorProcessor<ProfileQuestionnaire> = BehaviorProcessor.create()
}
