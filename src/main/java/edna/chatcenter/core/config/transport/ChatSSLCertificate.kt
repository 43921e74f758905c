/*
 * Wraps one Int as a certificate entry, and equality and hashing follow that Int.
 */
package edna.chatcenter.core.config.transport

data class ChatSSLCertificate(val contentsOfURL: Int)
