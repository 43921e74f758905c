package app.debug

import xh.h_2

// Holds the debug event processor
class DebugEventHolder(
    val debugEventProcessor: h_2,
)
