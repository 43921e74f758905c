package push

import app.common2.BundleModel

/**
 * Carries an incoming push; its data map decides the handler's path.
 */
data class MessageReceived(val message: BundleModel) : PushAction()
