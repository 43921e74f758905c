/*
 * Performs one deferred preference write when run is called, with every input fixed at
 * construction. The roles of owner and argument change with kind. For survey and statistics
 * writes, owner is the repository and argument is the String to store. For tutorial writes, owner
 * is a TutorialType and argument is the TutorialRepository. A mismatched pair fails with
 * ClassCastException only once run executes.
 */
package app.home

import app.statistics.StatisticsRepository
import tutorial.TutorialRepository
import app.tutorial.model.TutorialType

// kind selects which preference is written: 0 survey, 1 statistics, otherwise tutorial
class PreferenceUpdateTask : eh.a_2 {

    val owner: Any?
    val argument: Any?
    val flag: Boolean
    val kind: Int

    constructor(owner: Any?, argument: Any?, flag: Boolean, kind: Int) {
        this.owner = owner
        this.argument = argument
        this.flag = flag
        this.kind = kind
    }

    /**
     * Shortcut for the statistics write: kind is fixed to 1 and period is stored as the argument.
     */
    constructor(owner: StatisticsRepository, flag: Boolean, period: String) {
        this.owner = owner
        argument = period
        this.flag = flag
        kind = 1
    }

    override fun run() {
        when (kind) {
            0 -> {
                val preferences = (owner as SurveyRepository).surveyPreferenceSource
                preferences.orderId = argument as String
                preferences.passed = flag
            }

            1 -> {
                val preferences = (owner as StatisticsRepository).statisticsPreferenceSource
                when {
                    // flag chooses the target: true stores the period as bonusesPeriod, false
                    // stores it as stampsPeriod.
                    flag -> preferences.bonusesPeriod = argument as String
                    else -> preferences.stampsPeriod = argument as String
                }
            }

            else -> when ((owner as TutorialType).ordinal) {
                // Tutorial ordinals 0 to 4 each set one flag. Any higher ordinal matches no
                // branch, and nothing is written.
                0 -> (argument as TutorialRepository)
                    .tutorialPreferencesSource
                    .firstFlag = flag

                1 -> (argument as TutorialRepository)
                    .tutorialPreferencesSource
                    .secondFlag = flag

                2 -> (argument as TutorialRepository)
                    .tutorialPreferencesSource
                    .thirdFlag = flag

                3 -> (argument as TutorialRepository)
                    .tutorialPreferencesSource
                    .fifthFlag = flag

                4 -> (argument as TutorialRepository)
                    .tutorialPreferencesSource
                    .fourthFlag = flag
            }
        }
    }
}
