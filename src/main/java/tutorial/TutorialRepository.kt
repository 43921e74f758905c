package tutorial

import tutorial.TutorialStore
import java.util.concurrent.Callable
import preferences.TutorialPreferencesSource
import tutorialtypes.TutorialType

class TutorialRepository(
    private val tutorialPreferencesSource: TutorialPreferencesSource
) : TutorialStore {

    override fun observeStatus(type: TutorialType): oh.a_2 {
        // The preference check is passed as a Callable, not as an already-read value.
        return oh.a_2(Callable { tutorialPreferencesSource.isShown(type) }, 2)
    }

}
