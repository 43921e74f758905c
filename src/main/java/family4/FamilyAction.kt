package family4

import app.events2.Action2

/** The family screen's actions. */
abstract class FamilyAction : Action2
