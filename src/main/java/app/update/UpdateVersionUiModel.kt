package app.update

import ru.av.vkusomania.R

/**
 * Модель отображения окна обновления версии приложения.
 *
 * @param imageRes ресурс изображения.
 * @param header заголовок.
 * @param description описание.
 */
data class UpdateVersionUiModel private constructor(
        val imageRes: Int,
        val header: String,
        val description: String
) {

    /**
     * This is the only public constructor, so every instance shows the ic_24_download image.
     */
    constructor(header: String, description: String) : this(R.drawable.ic_24_download, header, description)
}
