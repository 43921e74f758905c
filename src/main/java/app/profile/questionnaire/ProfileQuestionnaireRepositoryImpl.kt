package app.profile.questionnaire

import app.presenter.ProcessorHolder
import app.profile6.ProfileApiHolder
import app.quiz.QuizMappers
import repository.ProfileQuestionnaireRepository

/**
 * Backs ProfileQuestionnaireRepository with a network source, an in-memory source and a mapper to
 * entities.
 */
internal class ProfileQuestionnaireRepositoryImpl(
    private val networkSource: ProfileApiHolder,
    private val memorySource: ProcessorHolder,
    private val toEntityMapper: QuizMappers
) : ProfileQuestionnaireRepository
