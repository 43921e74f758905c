package app.navigation2

/**
 * Навигация внутри текущего или внутреннего фрагмента.
 * @param dropChain Закрытие всей текущей цепочки фрагментов.
 * @param replace Закрытие текущего фрагмента при [dropChain] = false.
 * @param showAnimation Анимация перехода фрагментов во время навигации.
 * @param sharedTransitionParams Параметры общей анимации перехода.
 * @param addToBackStack Возможность вернуться назад к предыдущему фрагменту.
 */
data class LocalNavigation(
    override val dropChain: Boolean = false,
    override val replace: Boolean = true,
    override val showAnimation: Boolean = true,
    override val sharedTransitionParams: SharedTransitionParams? = null,
    val addToBackStack: Boolean = true
) : ExitPolicy() {

    /**
     * Exit is allowed exactly when the fragment is added to the back stack. With addToBackStack =
     * false this policy reports no exit, whatever dropChain or replace say.
     */
    override fun allowsExit(): Boolean {
        return addToBackStack
    }
}
