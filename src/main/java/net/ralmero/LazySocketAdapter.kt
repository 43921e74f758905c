package net.ralmero

import javax.net.ssl.SSLSocket

/**
 * A socket adapter whose delegate is created lazily from [socketAdapterFactory] the first time
 * it is used with a socket that the factory supports.
 *
 * @param socketAdapterFactory factory for building the delegate [SocketAdapter].
 */
class LazySocketAdapter(private val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {

    /**
     * Built at most once, under the lock on this instance, and only once a supported socket
     * arrives; until then it stays null.
     */
    private var delegate: SocketAdapter? = null

    override fun isSocketSupported(sslSocket: SSLSocket): Boolean =
        socketAdapterFactory.isSocketSupported(sslSocket)

    override fun isSupported(): Boolean = true

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The delegate is read under the lock but called outside it, so protocol calls on
        // different sockets are not serialised.
        val adapter = synchronized(this) {
            if (delegate == null && socketAdapterFactory.isSocketSupported(sslSocket)) {
                delegate = socketAdapterFactory.create(sslSocket)
            }
            delegate
        }
        return adapter?.getSelectedProtocol(sslSocket)
    }

    override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<*>) {
        val adapter = synchronized(this) {
            if (delegate == null && socketAdapterFactory.isSocketSupported(sslSocket)) {
                delegate = socketAdapterFactory.create(sslSocket)
            }
            delegate
        }
        adapter?.configureProtocols(sslSocket, hostname, protocols)
    }
}
