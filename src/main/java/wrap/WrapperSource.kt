package wrap

import app.wrap.HandlerSource

/** Gives a screen the handler of its actions once it asks for it. */
interface WrapperSource {
    val value: HandlerSource
}
