/*
 * Wraps the SberPay sandbox configuration; SberPayFlow holds this stage.
 */
package app.config2

class SberPayStage(
    val sberPayConfig: SberPaySandboxConfig
)
