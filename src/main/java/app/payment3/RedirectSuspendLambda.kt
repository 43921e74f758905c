package app.payment3

import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.RedirectActivity

// Запуск блока для активити перенаправления
class RedirectSuspendLambda(
    val coroutineScope: androidx.appcompat.app.AppCompatActivity,
    val lifecycle: androidx.lifecycle.Lifecycle.State,
    val planSource: Flow<*>, // Источник плана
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
