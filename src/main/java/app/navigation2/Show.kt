package app.navigation2

/**
 * Показ фрагмента поверх текущего.
 * @param dropChain Закрытие всей текущей цепочки фрагментов.
 * @param addToBackStack Возможность вернуться назад к предыдущему фрагменту.
 * @param showAnimation Анимация перехода фрагментов во время навигации.
 * @param sharedTransitionParams Параметры общей анимации перехода.
 */
data class Show(
    override val dropChain: Boolean = false,
    val addToBackStack: Boolean = true,
    override val showAnimation: Boolean = true,
    override val sharedTransitionParams: SharedTransitionParams? = null
) : ExitPolicy() {

    /**
     * The overlay allows exit only when it was added to the back stack; addToBackStack = false
     * reports no exit.
     */
    override fun allowsExit(): Boolean {
        return addToBackStack
    }

}
