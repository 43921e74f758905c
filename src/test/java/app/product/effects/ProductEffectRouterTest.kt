/*
 * Checks ProductEffectRouter by reading what it sent straight from the Channel behind its
 * component. The sent helper drains that channel without suspending, returning the queued effects
 * in order. A router built with no argument takes any Effect through both register and sendEffect.
 * The router built with 0 takes share effects and throws ClassCastException for any other effect.
 */
package app.product.effects

import app.module.Effect
import app.module.EffectObserver
import app.product.ProductShareData
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** A view model's effects reach its screen's flow in order; the share router takes share effects only. */
class ProductEffectRouterTest {

    @Suppress("UNCHECKED_CAST")
    private fun ProductEffectRouter.sent(): List<Effect> {
        // The casts assume the component is an EffectObserver whose delegate is a Channel of
        // effects; any other setup throws here.
        val channel = (component as EffectObserver).delegate as Channel<Effect>
        // tryReceive fails once the channel is empty, so getOrNull returns null and ends the
        // sequence; each effect is taken off the channel once.
        return generateSequence { channel.tryReceive().getOrNull() }.toList()
    }

    @Test
    fun effectsReachTheFlowInOrder() {
        val router = ProductEffectRouter()
        val first = object : Effect {}
        val share = ShareProductEffect(ProductShareData("Milk", "Milk 1 l"))
        router.register(first)
        router.sendEffect(share)
        assertEquals(listOf(first, share), router.sent())
    }

    @Test
    fun shareRouterRefusesOtherEffects() {
        val router = ProductEffectRouter(0)
        val share = ShareProductEffect(ProductShareData("Milk", "Milk 1 l"))
        router.register(share)
        assertSame(share, router.sent().single())
        // runCatching catches what register throws, so the test compares the exception's exact
        // class.
        val refused = runCatching { router.register(object : Effect {}) }.exceptionOrNull()
        assertEquals(ClassCastException::class.java, refused?.javaClass)
    }
}
