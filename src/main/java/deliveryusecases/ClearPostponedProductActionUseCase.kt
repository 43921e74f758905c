package deliveryusecases

import postponedactions.PostponedProductActionRepositoryImpl

/** Clears the product actions kept for after the delivery choice; the view model reaches the storage through [repository]. */
class ClearPostponedProductActionUseCase(val repository: PostponedProductActionRepositoryImpl)
