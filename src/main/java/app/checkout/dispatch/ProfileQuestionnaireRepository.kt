/*
 * Bundles a network holder, an in-memory holder and a mapper config behind
 * ProfileQuestionnaireSource, and declares no members of its own.
 */
package app.checkout.dispatch

import app.profile5.ProfileHolder
import question.mapping.QuestionMapperConfig
import questionnaire.ProfileQuestionnaireSource
import dalvebex.RouletteProcessorHolder

class ProfileQuestionnaireRepository(
    val networkSource: ProfileHolder,
    val memorySource: RouletteProcessorHolder,
    val toNetworkDataMapper: QuestionMapperConfig
) : ProfileQuestionnaireSource
