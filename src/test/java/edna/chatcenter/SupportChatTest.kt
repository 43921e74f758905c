/*
 * Starts ChatCenterUI on the application with the app's theme, authorizes client-1, then opens
 * ChatActivity and drives its ChatFragment against ChatServer. The server's stored history is
 * checked directly. Work happens off the main thread, so waitFor polls a condition while idling
 * the main looper before each assertion. The tests cover sending, loading history with message
 * states, a failed send, a push message with its notification, the quick answer screen and italic
 * text styling.
 */
package edna.chatcenter

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Looper
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.config.transport.ChatNetworkConfig
import edna.chatcenter.core.config.transport.ChatTransportConfig
import edna.chatcenter.core.config.transport.HTTPConfig
import edna.chatcenter.core.config.transport.WSConfig
import edna.chatcenter.core.models.ConsultPhrase
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.transport.ChatServer
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.activities.ChatActivity
import edna.chatcenter.ui.visual.activities.QuickAnswerActivity
import edna.chatcenter.ui.visual.core.ChatCenterUI
import edna.chatcenter.ui.visual.fragments.ChatFragment
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.SpannableTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.spannableString.SpannableStringFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.textView.TextViewFabric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.R

/** The support chat as the app starts it: ChatCenterUI, then the chat screen against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportChatTest {
    private lateinit var chat: ChatCenterUI
    /**
     * The same id authorizes the chat and keys every ChatServer query, so the two must match.
     */
    private val client = "client-1"

    @Before
    fun setUp() {
        // ChatServer is reached statically, so clearing it first keeps one test's messages out of
        // another's history.
        ChatServer.clear()
        val app = RuntimeEnvironment.getApplication()
        // Set before the chat's views are built.
        app.setTheme(R.style.Theme_App)
        chat = ChatCenterUI(app)
        chat.init("provider", ChatConfig(ChatTransportConfig("http://localhost/edna/"), ChatNetworkConfig(HTTPConfig(), WSConfig())))
        chat.authorize(ChatUser(client), null)
    }

    /**
     * Polls for up to five seconds, idling the main looper and sleeping 20 ms between checks so
     * background threads can post results. It does not fail on timeout; the assertions after it
     * do. The last idle runs anything posted after the final check.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openChat(): ChatFragment {
        // setup() takes the activity through create, start and resume.
        Robolectric.buildActivity(ChatActivity::class.java).setup()
        return chat.getChatFragment()!!
    }

    @Test
    fun sentMessageIsShownKeptByTheServerAndComesBackAsHistory() {
        val fragment = openChat()
        val binding = fragment.binding!!
        binding.inputEditView.setText("Where is my order?")
        binding.sendMessage.performClick()
        // Waits for the SENT state, not just for the phrase to appear.
        waitFor { (fragment.elements?.firstOrNull() as? UserPhrase)?.sentState == MessageStatus.SENT }

        val shown = fragment.elements!!.first() as UserPhrase
        assertEquals("Where is my order?", shown.text)
        assertEquals(MessageStatus.SENT, shown.sentState)
        // The input is cleared once the message is sent.
        assertEquals("", binding.inputEditView.text.toString())
        assertEquals(listOf("Where is my order?"), ChatServer.history(client, 10).map { it.text })

        // A fresh start with an empty local store shows the history the server keeps.
        chat.getChatFragment()!!.chatController.cleanDatabase()
        // Timestamped a second after now, so the answer sorts after the user's message.
        ChatServer.answer(client, "It is on its way", System.currentTimeMillis() + 1000)
        val reopened = openChat()
        waitFor { (reopened.elements?.size ?: 0) == 2 }
        // Elements that are not ChatPhrase map to null and would fail the comparison.
        assertEquals(listOf("Where is my order?", "It is on its way"), reopened.elements!!.map { (it as? edna.chatcenter.core.models.ChatPhrase)?.text })
        assertTrue(reopened.elements!![1] is ConsultPhrase)
    }

    @Test
    fun historyRaisesSentMessagesToDeliveredAndReadOnesToRead() {
        val now = System.currentTimeMillis()
        // Both user messages are older than the screen, and only the second is marked read.
        ChatServer.send(client, "c-1", "first", now - 2000)
        val readId = ChatServer.send(client, "c-2", "second", now - 1000)
        ChatServer.markRead(listOf(readId))

        val fragment = openChat()
        // Three elements means the two phrases and one more, which filterIsInstance drops.
        waitFor { (fragment.elements?.size ?: 0) == 3 }

        val states = fragment.elements!!.filterIsInstance<UserPhrase>().map { it.text to it.sentState }
        assertEquals(listOf("first" to MessageStatus.DELIVERED, "second" to MessageStatus.READ), states)
    }

    @Test
    fun messageTheServerDoesNotTakeIsMarkedNotSentAndQueuedForResend() {
        val fragment = openChat()
        // Deauthorized before sending, so the server refuses the message.
        chat.deauthorizeUser()
        fragment.binding!!.inputEditView.setText("Hello?")
        fragment.binding!!.sendMessage.performClick()
        waitFor { (fragment.elements?.firstOrNull() as? UserPhrase)?.sentState == MessageStatus.FAILED }

        val phrase = fragment.elements!!.single() as UserPhrase
        assertEquals(MessageStatus.FAILED, phrase.sentState)
        // The failed phrase is queued for resend under its correlation id, and the server keeps
        // nothing.
        assertTrue(fragment.chatController.messenger.resendQueue.containsKey(phrase.correlationId))
        assertTrue(ChatServer.history(client, 10).isEmpty())
    }

    @Test
    fun chatPushAddsTheOperatorsMessageAndNotifies() {
        val fragment = openChat()
        // The push bundle's message becomes the consult phrase's text, and operatorName becomes
        // the notification's title.
        chat.handlePushMessage(Bundle().apply { putString("message", "Hello from support"); putString("operatorName", "Anna") })
        waitFor { fragment.elements?.any { it is ConsultPhrase } == true }

        assertEquals("Hello from support", (fragment.elements!!.single() as ConsultPhrase).text)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also requires exactly one notification.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Anna", shadowOf(notification).contentTitle)
        // Tapping the notification opens ChatActivity.
        assertEquals(ChatActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun quickAnswerShowsTheLastOperatorMessageAndSendsTheReplyToTheChat() {
        ChatServer.answer(client, "Which address?", System.currentTimeMillis())
        // Waits until the operator's question is loaded before opening the quick answer screen.
        openChat().also { waitFor { it.elements?.any { item -> item is ConsultPhrase } == true } }

        val quick = Robolectric.buildActivity(QuickAnswerActivity::class.java).setup().get()
        waitFor { quick.findViewById<android.widget.TextView>(R.id.question)!!.text.isNotEmpty() }
        assertEquals("Which address?", quick.findViewById<android.widget.TextView>(R.id.question)!!.text.toString())

        quick.findViewById<android.widget.EditText>(R.id.answer)!!.setText("Lenina 1")
        quick.findViewById<android.view.View>(R.id.send)!!.performClick()
        waitFor { ChatServer.history(client, 10).any { it.text == "Lenina 1" } }
        // Sending the reply finishes the quick answer screen.
        assertTrue(quick.isFinishing)
        // The reply lands after the question in the server's history.
        assertEquals(listOf("Which address?", "Lenina 1"), ChatServer.history(client, 10).map { it.text })
    }

    @Test
    fun italicWithoutBoldStylesTheHeaderAndATextItalic() {
        val app = RuntimeEnvironment.getApplication()
        val header = SpannableString("Anna")
        SpannableStringFabric(app).apply(header, SpannableTextStyle(isItalic = true))
        // A single StyleSpan, ITALIC alone.
        assertEquals(listOf(Typeface.ITALIC), header.getSpans(0, header.length, StyleSpan::class.java).map { it.style })

        val text = TextView(app)
        TextViewFabric(app).apply(ViewWorkPiece(text, TextMessageStyle(text = ChatTextStyle(isItalic = true))))
        // The text view's typeface style is ITALIC, not BOLD_ITALIC.
        assertEquals(Typeface.ITALIC, text.typeface.style)
    }
}
