// Stand-in for the chat SDK's quick answer activity (the SDK is not served by any registry): shows
// the operator's last message and sends the answer typed under it to the chat.
package edna.chatcenter.ui.visual.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.UpcomingUserMessage
import edna.chatcenter.ui.visual.controllers.QuickAnswerController
import ru.av.vkusomania.databinding.EccActivityQuickAnswerBinding

class QuickAnswerActivity : AppCompatActivity() {
    private val controller = QuickAnswerController.instance
    private lateinit var binding: EccActivityQuickAnswerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EccActivityQuickAnswerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.send.setOnClickListener {
            val text = binding.answer.text?.toString().orEmpty().trim()
            if (text.isNotEmpty()) {
                controller.onUserAnswer(UpcomingUserMessage(null, null, null, text, false))
                finish()
            }
        }
        controller.onBind(this)
    }

    fun setLastUnreadMessage(phrase: ConsultPhrase?) {
        binding.consultName.text = phrase?.consultName.orEmpty()
        binding.question.text = phrase?.text.orEmpty()
    }

    override fun onDestroy() {
        controller.onDestroy()
        super.onDestroy()
    }
}
