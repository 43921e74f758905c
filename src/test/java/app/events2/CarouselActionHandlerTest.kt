package app.events2

import org.junit.Assert.assertEquals
import org.junit.Test

/** A view's actions reach the screen's processor mapped; a mapper's null drops the action. */
class CarouselActionHandlerTest {

    private object Tap : Action2
    private object Back : Action2
    private data class Mapped(val from: Action2) : Action2

    @Test
    fun mapsActionsAndDropsWhatTheMapperRefuses() {
        val received = mutableListOf<Action2>()
        val handler = CarouselActionHandler({ received.add(it) }) { if (it == Tap) Mapped(it) else null }

        handler.handle(Tap)
        handler.handle(Back)

        assertEquals(listOf<Action2>(Mapped(Tap)), received)
    }
}
