/*
 * Reports SberPay sandbox mode from one flag, which defaults to the build setting; both checks
 * return it and ignore the size.
 */
package app.config2

import app.lifecycle.SandboxConfig
import app.size.Size2
import ru.av.vkusomania.BuildConfig

class SberPaySandboxConfig constructor(
    val sandboxEnabled: Boolean = BuildConfig.SBER_PAY_SANDBOX_ENABLED,
) : SandboxConfig {

    override fun isEnabled(size: Size2): Boolean = sandboxEnabled

    override fun isSandbox(): Boolean = sandboxEnabled
}
