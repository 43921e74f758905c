/*
 * Groups the category, delivery type and settings repositories into one value to pass together.
 */
package app.product.wiring

import domain.CategoryRepository
import deliverytype.DeliveryTypeRepository
import settings.SettingsRepository

class DataRepositories(
    val categoryRepository: CategoryRepository,
    val deliveryTypeRepository: DeliveryTypeRepository,
    val settingsRepository: SettingsRepository
)
