/*
 * Bundles the question type mapper with the date format used for network dates.
 */
package question.mapping

import app.quiz.QuestionTypeMapper
import java.text.DateFormat

class QuestionMapperConfig(
    val questionTypeMapper: QuestionTypeMapper,
    val networkDateFormat: DateFormat
)
