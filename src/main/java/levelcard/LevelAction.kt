package levelcard

import app.events2.Action2

/** The loyalty level cards' actions (a card tapped, a level chosen). */
abstract class LevelAction : Action2
