package app.player.ui

import io.reactivex.rxjava3.functions.Function

class ScaleOrCastMapper(val kind: Int) : Function<Any, Any> {
    override fun apply(o: Any): Any {

        return when (kind) {
            // Kind 0 turns a tick count into milliseconds at 50 ms per tick, e.g. 3 → 150. Other
            // kinds only cast (the roulette's subscribed details; that branch is the roulette's).
            0 -> (o as Number).toLong() * 50; else -> o
        }
    }

    companion object {
        @JvmField
        val SCALE: ScaleOrCastMapper = ScaleOrCastMapper(0)
        @JvmField
        val CAST: ScaleOrCastMapper = ScaleOrCastMapper(1)
    }
}
