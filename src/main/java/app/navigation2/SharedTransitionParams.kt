package app.navigation2

import app.settings3.Settings2

/**
 * Состояние для сохранения параметров анимации при выполнении такой анимации с предыдущим или следующим окном.
 * @param enterSharedTransition Информация для выполнения анимации при входе в текущее окно.
 * @param returnSharedTransition Информация для выполнения анимации при выходе из текущего окна.
 * @param postponeTransition Выполнение этой анимации при загрузке предыдущего или следующего экрана.
 */
data class SharedTransitionParams(
    val enterSharedTransition: Settings2? = Settings2(0),
    val returnSharedTransition: Settings2? = Settings2(1),
    val postponeTransition: Boolean = false
)
