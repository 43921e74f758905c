/*
 * A function object that makes the same EffectHandler kind 3 call as subscribeToPromo.
 */
package app.carousel2

class SubscribeToOfferReference(private val receiver: PromoDetailsViewModel) :
    Function0<Unit> {

    public override fun invoke() {
        receiver.removeListener(EffectHandler(receiver, 3))
    }

}
