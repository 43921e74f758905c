package aboutappdependencies

import app.contract.AppComponentBase

/** What the About screen's graph takes from outside: the app's graph and the holder of the screen keys. */
class ParentComponent(val appComponentBase: AppComponentBase, val fragment: Any)
