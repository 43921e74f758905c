package app.anniversary4

import app.events2.Action2

/** The anniversary details screen's actions. */
abstract class AnniversaryAction : Action2
