/*
 * Holds one profile answer that Gson reads from the questionId, mappingFieldQuestion and answer
 * keys; all three fields are private.
 */
package profile

import com.google.gson.annotations.SerializedName
import app.profile.QuestionType

data class ProfileAnswerNetworkData(
    @SerializedName("questionId")
    private val questionId: Long?,
    @SerializedName("mappingFieldQuestion")
    private val questionType: QuestionType,
    @SerializedName("answer")
    private val answer: String
)
