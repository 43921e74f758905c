/*
 * Declares what a call's outbound stream offers its caller: settings, then starting it with a
 * listener, moving data with request, write and flush, ending with finish or cancel, and
 * describing itself.
 */
package app.util3

import app.rpc.Codec
import app.rpc.DecoderRegistry
import app.rpc.Status
import app.rpc.TimeLimit
import java.io.InputStream

/** The client side of a call's stream. */
interface OutboundStream {
    fun setAttribute(key: String?, value: String?)
    fun setCompression(enabled: Boolean)
    fun setInboundLimit(limit: Int)
    fun setOutboundLimit(limit: Int)
    fun setHost(host: String?)
    fun setCodec(codec: Codec?)
    fun setDecoderRegistry(registry: DecoderRegistry?)
    fun setTimeLimit(timeLimit: TimeLimit?)
    fun start(listener: ContentNetworkData?)
    fun request(count: Int)
    fun write(stream: InputStream?)
    fun flush()
    fun finish()
    fun cancel(status: Status?)
    fun isReady(): Boolean
    fun prepare()
    /**
     * Adds the stream's details to builder; InfoBuilder's toString joins each appended part
     * between brackets.
     */
    fun describe(builder: InfoBuilder)
}
