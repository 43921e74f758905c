package navigationowner

import app.navigation2.ChainActionWithExit

/**
 * A screen that runs a flow of its own in a child container: its router opens local screens there, and going
 * back from the flow's first screen leaves the screen itself.
 */
interface NavControllerOwner : ChainActionWithExit
