/*
 * Bundles the option and question-type mappers into one value passed together.
 */
package app.quiz

class QuizMappers(
    val optionMapper: OptionMapper,
    val questionTypeMapper: QuestionTypeMapper
)
