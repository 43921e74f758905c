// Stand-in for the chat SDK's chat activity (the SDK is not served by any registry): hosts the
// chat screen.
package edna.chatcenter.ui.visual.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import edna.chatcenter.ui.visual.fragments.ChatFragment
import ru.av.vkusomania.databinding.EccActivityChatBinding
import java.lang.ref.WeakReference

class ChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = EccActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        weakInstance = WeakReference(this)
        if (savedInstanceState == null) {
            val openWay = intent.getIntExtra(ChatFragment.ARG_OPEN_WAY, 1)
            supportFragmentManager.beginTransaction()
                .replace(binding.chatFragmentContainer.id, ChatFragment.newInstance(openWay))
                .commitNow()
        }
    }

    companion object {
        var weakInstance: WeakReference<ChatActivity?> = WeakReference(null)
    }
}
