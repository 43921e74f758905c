// Stand-in for the chat SDK's clock (the SDK is not served by any registry).
package edna.chatcenter.core.time

interface TimeSource { fun now(): Long }

class TimeSourceImpl : TimeSource { override fun now(): Long = System.currentTimeMillis() }
