package app.payment3

import ci.g0_2
import app.flow.h_2
import n4.i0_2
import spay.sdk.RedirectActivity

// Запуск блока для активити перенаправления
class RedirectSuspendLambda(
    val coroutineScope: androidx.appcompat.app.q_2,
    val lifecycle: androidx.lifecycle.q_2,
    val planSource: h_2, // Источник плана
    val activity: RedirectActivity // Активити
) : suspend (g0_2) -> Unit {

    override suspend fun invoke(scope: g0_2) { // Выполняем блок

        // No UI handler is passed; the redirect activity serves as the interactor contract.
        val block = PaymentFlowBlock( // Собираем блок для флоу
            flow = planSource,
            uiHandler = null,
            as2InteractorContractActivity = activity
        )

        // Started with the stored scope and lifecycle.
        i0_2.D( // Запускаем блок
            coroutineScope,
            lifecycle,
            block
        )
    }
}
