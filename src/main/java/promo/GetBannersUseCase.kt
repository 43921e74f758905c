package promo

import app.promo.banner.BannerViewUiModel
import io.reactivex.rxjava3.core.Single
import placement.BannerArgs

/** The banners shown at a place of the app. */
fun interface GetBannersUseCase {
    operator fun invoke(args: BannerArgs): Single<List<BannerViewUiModel>>
}
