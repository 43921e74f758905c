package theme

import bonus.account.UserTheme
import io.reactivex.rxjava3.core.Flowable

/** The user's theme as the screens colour themselves by it; [themes] is its source. */
class GetUserThemeUseCase(private val themes: Flowable<UserTheme>) {
    fun observe(): Flowable<UserTheme> = themes

    operator fun invoke(): Flowable<UserTheme> = themes

    fun observeLevels(): Flowable<UserTheme> = themes
}
