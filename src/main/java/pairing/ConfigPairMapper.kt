package pairing

import android.net.Uri
import banner.PersistentSplashConfig
import banner.SplashConfig
import io.reactivex.rxjava3.functions.Function
import java.io.File

/** The splash images' loading (`CacheMapper`): kind 23, the one called, keeps [config] with its downloaded image's file URI. */
class ConfigPairMapper(private val config: SplashConfig, private val kind: Int) : Function<File, PersistentSplashConfig> {
    override fun apply(file: File) = PersistentSplashConfig(config, Uri.fromFile(file).toString())
}
