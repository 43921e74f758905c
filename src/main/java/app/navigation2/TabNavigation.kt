package app.navigation2

/**
 * Навигация между вкладками.
 * @param dropChain Закрытие всей текущей цепочки фрагментов.
 * @param sharedTransitionParams Параметры общей анимации перехода.
 */
data class TabNavigation(
    override val dropChain: Boolean = false,
    override val sharedTransitionParams: SharedTransitionParams? = null
): ExitPolicy()
