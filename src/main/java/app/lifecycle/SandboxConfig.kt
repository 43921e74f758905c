package app.lifecycle

import app.size.Size2

/** Whether a payment SDK runs against its sandbox. */
interface SandboxConfig {
    fun isEnabled(size: Size2): Boolean
    fun isSandbox(): Boolean
}
