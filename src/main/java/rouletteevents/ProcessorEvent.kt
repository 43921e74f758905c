package rouletteevents

/** What the roulette game screen tells the host screen through their shared `ProcessorEventSink`. */
enum class ProcessorEvent { DETAILS_ERROR, BUY_ATTEMPTS_ERROR, BUY_ATTEMPTS_SUCCESS }
