package media.preload

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.FutureTarget

/**
 * Загрузчик изображений для списка
 *
 * @param itemsProvider функция получения текущих элементов списка
 * @param mapper преобразователь элемента списка в список ссылок
 * @param preloadCount количество элементов, изображения которых подгружаются вперед или назад
 * @param requestManager менеджер запросов glide
 */
class ListPreloader(
    private val itemsProvider: () -> List<Any?>,
    private val mapper: (Any?) -> List<String?>,
    private val preloadCount: Int,
    private val requestManager: RequestManager
) {

    private var previousPosition = -1
    private var isForward = true
    private var windowStart = -1
    private var windowEnd = -1
    /**
     * preloadUrl keeps at most preloadCount + 1 requests, so the capacity fits without growing.
     */
    private val pendingRequests = ArrayDeque<FutureTarget<*>>(preloadCount + 1)

    /**
     * Read on every access, so the indices follow the adapter's current list.
     */
    private val items: List<Any?> get() = itemsProvider()

    /**
     * Загрузчик списка изображений
     *
     * @param position - позиция
     */
    fun onPositionChanged(position: Int) {
        // позиция не изменилась
        if (previousPosition == position) return

        // определяем, в списке происходит прокрутка вперед или назад
        val forward = position > previousPosition
        // On the first call previousPosition is -1, so any position >= 0 counts as forward.
        previousPosition = position

        // если изменилось направление, загрузка в предыдущем направлении отменяется
        if (forward != isForward) {
            isForward = forward
            pendingRequests.forEach { it.cancel(true) }
            pendingRequests.clear()
        }

        val offset = if (isForward) 1 else -1

        // выбираем границы загрузки
        val start = if (isForward) {
            // не загружаем позиции, начальная позиция которых находится в области загруженных позиций
            maxOf(position + offset, windowEnd)
        } else {
            // Example with preloadCount 3, moving forward: position 10 with windowEnd 8 loads
            // 11..13. Position 11 then starts at max(12, 14), so it loads only 14.
            position - preloadCount
        }.let { minOf(items.size, maxOf(0, it)) }

        val end = if (isForward) {
            position + offset + preloadCount
        } else {
            // не загружаем позиции, которые находятся в области предыдущей загрузки
            minOf(windowStart, position)
        }.let { minOf(items.size, it) }

        // загружаем изображения в направлении прокрутки
        if (isForward) {
            // end is exclusive; if start >= end nothing loads.
            for (loadPosition in start until end) {
                mapper(items[loadPosition]).forEach { url -> url?.let(::preloadUrl) }
            }
        } else {
            // Backward loads run from the nearest position outward.
            for (loadPosition in end-1 downTo start) {
                mapper(items[loadPosition]).forEach { url -> url?.let(::preloadUrl) }
            }
        }

        // сохраняем границы изображений для последующей обработки
        windowStart = start
        windowEnd = end
    }

    private fun preloadUrl(url: String) {
        // Requests are added at the front, so the last one is the oldest and is cancelled first.
        if (pendingRequests.size > preloadCount) {
            pendingRequests.removeLastOrNull()?.cancel(true)
        }
        // запускаем загрузку; target сохраняется, чтобы её можно было отменить
        val target = requestManager.downloadOnly().load(url).submit()
        // Newest first, which matches the eviction order above.
        pendingRequests.addFirst(target)
    }
}
