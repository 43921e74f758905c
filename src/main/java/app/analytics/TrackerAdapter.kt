/*
 * Wraps a UserEventSource built from a URL, a cart entry, a product, a banner or a bare kind, and
 * exposes it as a UserEvent whose payload comes from the source's toEvent on each call.
 */
package app.analytics

import analytics.mapping.byCount
import analytics.params.UserEvent
import analytics.sap.SapEvent
import analytics.params2.BannerInfoParams
import analytics.params2.CartEntryParams
import analytics.params2.FullProductParams
import app.tracking.UserEventSource

class TrackerAdapter : UserEvent {

    private val delegate: UserEventSource

    // kind picks which event code the tracked source is created with
    constructor(trackingUrl: String, kind: Int) {
        // Kind 4 gives code 8; any other kind gives 7.
        delegate = UserEventSource(trackingUrl, if (kind != 4) 7 else 8)
    }

    constructor(cartEntryParams: CartEntryParams, kind: Int) {
        // The cart params are first reduced with byCount; kind 5 gives code 0 and any other kind
        // gives 6.
        delegate = UserEventSource(cartEntryParams.byCount(), if (kind != 5) 6 else 0)
    }

    constructor(productParams: FullProductParams) {
        delegate = UserEventSource(productParams.code, productParams.price)
    }

    constructor(bannerInfo: BannerInfoParams) {
        delegate = UserEventSource(bannerInfo.url, bannerInfo.type.code)
    }

    constructor(kind: Int) {
        // Kind 7 gives code 2 and any other kind gives 1, always with 0 as the second argument.
        delegate = UserEventSource(if (kind != 7) 1 else 2, 0)
    }

    override fun getPayload(): SapEvent {
        return delegate.toEvent()
    }

    override fun setUserId(userId: String?) {
        delegate.setUserId(userId)
    }
}
