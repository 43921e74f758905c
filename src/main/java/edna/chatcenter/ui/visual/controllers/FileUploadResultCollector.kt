package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.FileDescription

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Обработчик потока состояний загрузки файлов
 * Отвечает за:
 * - сохранение состояния загрузки в attachmentsHistory
 * - обновление прогресс-бара в UI
 * - запрос загрузки изображений
 */
internal class FileUploadResultCollector(private val controller: ChatController, private val scope: CoroutineScope) :
    FlowCollector<FileDescription?> {
    override suspend fun emit(value: FileDescription?) {
        // Inactive controller or scope: nothing is recorded in history.
        if (!controller.isControllerActive || !scope.isActive) return

        // --- Сохраняем состояние загрузки ---
        value?.fileUri?.let { uri -> controller.attachmentsHistory[uri.toString()] = value.state.value }

        // --- Обновляем UI, если View активен ---
        if (controller.isViewStarted) {
            // A null value still reaches updateProgress and isImage; only the history entry above
            // needs a file URI, keyed by its string so newer states replace older ones.
            controller.fragment?.get()?.updateProgress(value)
        }

        // --- Запрашиваем загрузку файла, если это изображение ---
        if (controller.fileUtils.isImage(value)) {
            controller.onFileDownloadRequest(value)
        }
    }
}
