package postponedactions

import postponedstorage.PostponedProductActionStorage

/** The postponed product action's repository over its storage. */
class PostponedProductActionRepositoryImpl(val storage: PostponedProductActionStorage)
