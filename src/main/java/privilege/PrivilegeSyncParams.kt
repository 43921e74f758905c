/*
 * Bundles a PrivilegeRepository with a FeedCombiner named syncProductsDataUseCase.
 */
package privilege

import app.privilege.PrivilegeRepository
import app.story.FeedCombiner

class PrivilegeSyncParams(
        val privilegeRepository: PrivilegeRepository,
        val syncProductsDataUseCase: FeedCombiner)
