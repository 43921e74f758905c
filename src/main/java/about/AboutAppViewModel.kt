/*
 * Builds the about-screen state and handles its actions. At construction the view model subscribes
 * to the user theme stream, with AboutAppConsumer instances for items and errors, and each color
 * that arrives goes through showState into the ReducerStore, whose LiveData getLifecycle exposes.
 * handle navigates back on Back. On Copy it puts the same formatted description on the clipboard,
 * and below API 33 it also sends a snackbar effect.
 */
package about

import androidx.lifecycle.LiveData
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import app.about.AboutAppUiModel
import app.events2.Action2
import app.events2.EventHandler
import app.module.EffectFlow
import app.module.EffectObserver
import app.nav.BaseViewModel
import helpers.NavigationHelper
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.style.StyleBuilder
import theme.GetUserThemeUseCase as LoyaltyLevelMapper
import ru.av.feature.aboutapp.screens.aboutapp.presentation.AboutAppAction
import ru.av.feature.aboutapp.screens.aboutapp.presentation.AboutAppAction.Back as CloseAction
import ru.av.feature.aboutapp.screens.aboutapp.presentation.AboutAppAction.Copy as CopyAction
import kotlin.NoWhenBranchMatchedException
import ru.av.vkusomania.R
import snackbar.ShowSnackBar

class AboutAppViewModel
constructor(context: Context, savedStateHandle: SavedStateHandle, private val navController: Marker,
            getUserThemeUseCase: LoyaltyLevelMapper,
            private val clipboardManager: ClipboardManager,
            rootTransportEffectSource: EffectFlow): BaseViewModel(), EventHandler, LifecycleHolder<AboutAppState> {

    // Starts from InitialState; each showState call replaces the state with a new Data.
    private val store = ReducerStore<AboutAppState>(InitialState)


    private val appVersion = "4.60.1"


    // Both strings are resolved once at construction, so later resource changes don't reach this
    // instance.
    private val aboutTitle: String = context.getString(R.string.about_app_title)

    private val aboutDescription: String = context.getString(R.string.about_app_description)

    // It is cast to EffectObserver when copying, which throws ClassCastException if the supplied
    // flow is not one.
    private val transportEffectSource: EffectFlow = rootTransportEffectSource

    // Mode 0 handles emitted items and mode 1 handles errors, so the screen gets a color even when
    // the theme stream fails; completion does nothing.
    init {
        addAction(
                NavigationHelper.withDefaultTheme(getUserThemeUseCase.observeLevels())
                        .subscribe(
                                AboutAppConsumer(this, 0),
                                AboutAppConsumer(this, 1),
                                { }))
    }

    override fun addListener(reducer: (AboutAppState) -> AboutAppState) {
        store.addListener(reducer)
    }

    override fun removeListener(listener: (AboutAppState) -> Unit) {
        throw NullPointerException()
    }

    override fun getLifecycle(): LiveData<AboutAppState> = store.stateHolder.state

    // The description template gets three arguments in this order: app version, OS release, device
    // model. The int parameter becomes the UI model's profileImage.
    fun showState(farmerInfoImage: Int) {
        val aboutDescriptionFormatted = String.format(
                aboutDescription,
                appVersion,
                android.os.Build.VERSION.RELEASE,
                android.os.Build.MODEL
        )
        val uiModel = AboutAppUiModel(
                profileImage = farmerInfoImage,
                title = aboutTitle,
                description = aboutDescriptionFormatted
        )
        store.dispatchState(Data(uiModel))
    }

    // An Action2 that is not an AboutAppAction throws ClassCastException at the cast, and an
    // unmatched AboutAppAction subtype throws NoWhenBranchMatchedException.
    override fun handle(action: Action2) {
        when (action as AboutAppAction) {
            is CloseAction -> NavigationHelper.navigateBack(navController)
            is CopyAction -> {
                // The text is formatted again here rather than read from the current state, so the
                // copied text matches what showState produces.
                val aboutDescriptionFormatted = String.format(
                    aboutDescription,
                    appVersion,
                    android.os.Build.VERSION.RELEASE,
                    android.os.Build.MODEL
                )
                val clip = ClipData.newPlainText("AboutAppInfo", aboutDescriptionFormatted)
                // This replaces whatever the clipboard held. On API 33 and above the system shows
                // its own copy confirmation, which is why the snackbar below is sent only on older
                // versions.
                clipboardManager.setPrimaryClip(clip)

                // Below Android 13 (API 33)
                if (Build.VERSION.SDK_INT < 33) {
                    (transportEffectSource as EffectObserver).sendEffect(ShowSnackBar(
                            StyleBuilder().apply {
                                primaryColor = R.string.about_app_description_copy_access
                                paddingStart = R.drawable.ic_16_checkmark
                                cornerRadius = R.color.accent_primary
                                accentColor = 2
                            }.build()
                    ))
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
