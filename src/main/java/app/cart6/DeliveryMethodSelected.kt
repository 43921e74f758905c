package app.cart6

/**
 * The cart header's delivery method tapped (`cartViewDeliveryMethod`): the way of delivery is chosen again on the
 * delivery types screen.
 */
class DeliveryMethodSelected : CartAction()
