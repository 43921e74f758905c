package app.events8

class EnableInputRunnable(private val presenter: ProfileQuestionnaireViewModel, private val i: Int) : io.reactivex.rxjava3.functions.Action {
        /**
         * Every value of i navigates back, through the questionnaire's navigation controller.
         */
        override fun run(): Unit = when (i) {
                else -> presenter.navController.navigateToProfileFragment()
        }
}
