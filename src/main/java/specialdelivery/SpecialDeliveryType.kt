package specialdelivery

import java.io.Serializable

/** The special delivery that a pick-up type may carry (PickUpDelivery); none is read yet. */
interface SpecialDeliveryType : Serializable
