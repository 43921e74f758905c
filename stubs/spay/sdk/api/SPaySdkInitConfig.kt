// Stand-in for the SberPay SDK's start settings, which no registry serves: called members only.
package spay.sdk.api

import android.app.Application

class SPaySdkInitConfig(
    val application: Application,
    val enableLogging: Boolean,
    val stage: SPayStage,
    val spasiboBonusesMerchantLogin: String?,
    val enableBnpl: Boolean,
    val helpersEnabled: Boolean,
    val initializationResult: (Any) -> Unit,
)

enum class SPayStage { Prod, SandboxRealBankApp, SandBoxWithoutBankApp }
