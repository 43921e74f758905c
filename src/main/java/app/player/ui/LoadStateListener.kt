package app.player.ui

import app.story2.LoadState
import com.bumptech.glide.load.engine.GlideException

internal class LoadStateListener(val presenter: ImagePresenter) : v6.g_2<r6.c_2> {

    override fun e(
        resource: r6.c_2,
        model: Any,
        target: w6.f_2<r6.c_2>,
        dataSource: g6.a_2
    ) {
        presenter.state = LoadState.READY
        presenter.emitDefaultEffect()
    }

    /**
     * Stop is emitted before the state becomes ERROR, the reverse of the success path.
     */
    override fun h(e: GlideException?, target: w6.f_2<r6.c_2>) {
        presenter.emitDefaultEffect()
        presenter.state = LoadState.ERROR
    }

}
