/*
 * Each listener method defaults to doing nothing, so implementers override only the events they
 * need.
 */
package edna.chatcenter.core.main

interface ChatCenterUIListener {
    fun networkErrorReceived(error: Error) {}
    fun urlClicked(url: String) {}
    fun unreadMessageCountChanged(count: UInt) {}
}
