package app.events8

import app.navigation2.AppRouter

class EnableInputRunnable(private val presenter: ProfileQuestionnaireViewModel, private val i: Int) : io.reactivex.rxjava3.functions.Action {
        /**
         * Every value of i navigates back. The cast throws if navController is not an AppRouter.
         */
        override fun run(): Unit = when (i) {
                else -> (presenter.navController as AppRouter).navigateBack(true)
        }
}
