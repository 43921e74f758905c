/*
 * Turns a raw select receive value into a ChannelResult, replacing the closed marker with
 * ChannelResultClosed, which carries the channel's close cause.
 */
package app.coroutines.channel

object ProcessResultSelectReceiveCatching :
    (BufferedChannel<Any?>, Any?, Any?) -> Any? {
    override fun invoke(
        channel: BufferedChannel<Any?>,
        clause: Any?,
        rawValue: Any?
    ): Any? {
        var result = rawValue
        if (rawValue === ChannelSymbols.CHANNEL_CLOSED) {
            result = ChannelResultClosed(channel.closeCause())
        }
        return ChannelResult(result)
    }


}
