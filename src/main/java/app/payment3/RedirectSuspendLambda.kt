package app.payment3

import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import app.flow.h_2
import spay.sdk.RedirectActivity

// Запуск блока для активити перенаправления
class RedirectSuspendLambda(
    val coroutineScope: androidx.appcompat.app.AppCompatActivity,
    val lifecycle: androidx.lifecycle.Lifecycle.State,
    val planSource: h_2, // Источник плана
    val activity: RedirectActivity // Активити
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) { // Выполняем блок

        // No UI handler is passed; the redirect activity serves as the interactor contract.
        val block = PaymentFlowBlock( // Собираем блок для флоу
            flow = planSource,
            uiHandler = null,
            as2InteractorContractActivity = activity
        )

        // Started with the stored scope and lifecycle.
        coroutineScope.repeatOnLifecycle(lifecycle) { // Запускаем блок
            block.invoke(this)
        }
    }
}
