package app.navigation2

/**
 * Переход на целевой фрагмент.
 * @param dropChain Закрытие всей текущей цепочки фрагментов.
 * @param replace Закрытие текущего фрагмента при [dropChain] = false.
 * @param showAnimation Анимация перехода фрагментов во время навигации.
 * @param sharedTransitionParams Параметры общей анимации перехода.
 */
data class Navigation(
    override val dropChain: Boolean = false,
    override val replace: Boolean = true,
    override val showAnimation: Boolean = true,
    override val sharedTransitionParams: SharedTransitionParams? = null
) : ExitPolicy()
