package tutorial

import io.reactivex.rxjava3.core.Single
import tutorialtypes.TutorialType

/**
 * Remembers which tutorials the user has already seen.
 */
interface TutorialStore {
    fun observeStatus(type: TutorialType): Single<Boolean>
}
