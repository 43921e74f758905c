package app.navigation2

import androidx.annotation.StyleRes

/**
 * Политика отображения нижней панели.
 * @param styleRes Ресурс стиля нижней панели.
 * @param fullScreen Возможность расширяться нижней панели до максимальной высоты.
 * @param isCancelable Возможность нижней панели закрываться при нажатии на экран.
 * @param hasSwiper Возможность нижней панели закрываться при смахивании вниз.
 * @param sharedTransitionParams Параметры общей анимации перехода.
 */
data class BottomSheet(
    @StyleRes val styleRes: Int? = null,
    val fullScreen: Boolean = true,
    val isCancelable: Boolean = true,
    val hasSwiper: Boolean = false,
    override val sharedTransitionParams: SharedTransitionParams? = null
): ExitPolicy()
