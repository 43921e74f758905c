package app.player.ui

import ru.av.domain.entities.roulette.RouletteDetails

class ScaleOrCastMapper(val kind: Int) : eh.i_2<Any?, Any?> {
    override fun apply(o: Any?): Any? {

        return when (kind) {
            // Kind 0 turns a tick count into milliseconds at 50 ms per tick, e.g. 3 → 150. Other
            // kinds only cast.
            0 -> (o as Number).toLong() * 50; else -> o as RouletteDetails.Subscribed
        }
    }

    companion object {
        @JvmField
        val SCALE: ScaleOrCastMapper = ScaleOrCastMapper(0)
        @JvmField
        val CAST: ScaleOrCastMapper = ScaleOrCastMapper(1)
    }
}
