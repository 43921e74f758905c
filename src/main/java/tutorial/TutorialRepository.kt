/*
 * Answers whether a tutorial type has been shown by wrapping the preferences lookup in a Single.
 */
package tutorial

import tutorial.TutorialStore
import io.reactivex.rxjava3.core.Single
import preferences.TutorialPreferencesSource
import tutorialtypes.TutorialType

class TutorialRepository(
    val tutorialPreferencesSource: TutorialPreferencesSource
) : TutorialStore {

    override fun observeStatus(type: TutorialType): Single<Boolean> {
        // fromCallable runs the lookup again on each subscription, and an exception it throws
        // reaches the subscriber as onError.
        return Single.fromCallable { tutorialPreferencesSource.isShown(type) }
    }

}
