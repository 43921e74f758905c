package baseactivity

import android.os.Bundle
import app.nav.NavHostActivity
import ru.av.vkusomania.R

/** The root screen host's base: a router host whose content is the root layout, the screens' container. */
abstract class BaseActivity : NavHostActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_root)
    }
}
