package storageactions

import io.reactivex.rxjava3.functions.Action
import postponedstorage.PostponedProductActionStorage

/**
 * A storage step run as a Completable's action; [kind] picks the step
 * (9: the address selection screen clears the postponed product action).
 */
class StorageAction(private val storage: Any, private val kind: Int) : Action {

    override fun run() {
        when (kind) {
            9 -> (storage as PostponedProductActionStorage).clear()
        }
    }
}
