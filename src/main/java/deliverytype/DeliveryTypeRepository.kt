package deliverytype

/**
 * The delivery types' repository as the app's component hands it out; its users reach the stored
 * types through the implementation (`deliverydata.DeliveryTypeRepositoryImpl`).
 */
interface DeliveryTypeRepository
