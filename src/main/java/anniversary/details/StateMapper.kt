/*
 * Turns a LoyaltyOffer into the details screen state, with the kind fixed at construction choosing
 * the step. Kind 0 ignores its input and starts observing promo details for the promoId in the
 * view model's arguments. Any other kind builds a Data of ordered UI models for completed or
 * subscribed details. It then wraps that Data in AvAnniversaryDetailsFragmentState together with
 * the toolbar and navigation bar values.
 */
package anniversary.details

import android.graphics.Color
import app.loyalty3.CompletedDetails
import app.loyalty3.LoyaltyOffer
import app.loyalty3.SubscribedDetails
import app.loyalty3.UnsubscribedCard
import app.navigation5.NavigationBarUiModel
import textutils.toSpannedString
import io.reactivex.rxjava3.functions.Function
import ru.av.vkusomania.R
import ui.model.BaseUiModel
import ui.model.CommonDescriptionUiModel
import ui.model.DescriptionToggleUiModel
import ui.model.HeaderImageUiModel
import ui.model.HeaderUiModel
import ui.model.MainPrizeHintUiModel
import ui.model.PrizeActionUiModel
import ui.model.PrizeToggleUiModel
import ui.model.WarningUiModel
import v4.AnniversaryDetailsMapper

@Suppress("IMPLICIT_CAST_TO_ANY")
class StateMapper(
  private val viewModel: AnniversaryDetailsViewModel,
  private val kind: Int
) : Function<LoyaltyOffer, Any> {
  override fun apply(param: LoyaltyOffer): Any {
    return when (kind) {
      0 -> {
        // Starts observing the details of the anniversary from the screen arguments
        viewModel.observeAnniversaryDetailsUseCase.observePromoDetails(viewModel.arguments.promoId)
      }
      else -> {
        // Maps the loaded details into the screen state
        val details = param
        val anniversaryDetailsMapper = viewModel.anniversaryDetailsMapper

        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse,
        // here and for every textColor below, which fails the whole mapping; the when over details
        // throws IllegalStateException for UnsubscribedCard.
        val dataState = Data(
            backgroundColor = Color.parseColor(details.backgroundColor),
            detailsItems = when (details) {
              is CompletedDetails -> {
                val levelImage = details.levelIconUrl
                val headerImage = details.backgroundImageUrl

                // headerSecond is the header text for completed details, while subscribed details
                // use headerLevel.
                val progressTitle = details.headerSecond
                val progressTextColor = Color.parseColor(details.textColor)

                // listOfNotNull leaves out any null entry, such as the missions block when
                // missions is null, and the rest keep their order: header image, header, progress,
                // description, missions.
                val innerInformation = listOfNotNull<BaseUiModel>(
                    HeaderImageUiModel(
                        backgroundImageUrl = headerImage,
                        levelIconUrl = levelImage
                    ),
                    HeaderUiModel(
                        headerText = progressTitle,
                        textColor = progressTextColor
                    ),
                    AnniversaryDetailsMapper.createProgress(
                        details,
                        details.missionProgress,
                        details.purchaseProgress
                    ),
                    CommonDescriptionUiModel(
                        descriptionText = details.description.toSpannedString(),
                        textColor = Color.parseColor(details.textColor)
                    ),
                    details.missions?.let {
                      // Runs only when missions is non-null; the mapper receives the whole details
                      // along with that missions list.
                      anniversaryDetailsMapper.createMissions(
                          details = details,
                          missions = it
                      )
                    }
                )

                // Gifts follow the fixed items as toggles whose id is their index. With three
                // gifts the ids are "0", "1" and "2", and only "0" starts expanded. A gift without
                // a description gets an empty one.
                innerInformation +
                    details.gifts.mapIndexed { index, gift ->
                      PrizeToggleUiModel(
                          id = index.toString(),
                          title = gift.header,
                          description = (gift.description ?: "").toSpannedString(),
                          isExpanded = index == 0,
                          textColor = Color.parseColor(details.textColor)
                      )
                    }
              }

              is SubscribedDetails -> {
                // Subscribed details give header image, header, progress, an optional level
                // button, an optional warning, description, main prize hint, missions and a
                // collapsed description toggle in that order, skipping any null entry.
                listOfNotNull<BaseUiModel>(
                    HeaderImageUiModel(
                        backgroundImageUrl = details.backgroundImageUrl,
                        levelIconUrl = details.levelIconUrl
                    ),
                    HeaderUiModel(
                        headerText = details.headerLevel,
                        textColor = Color.parseColor(details.textColor)
                    ),
                    AnniversaryDetailsMapper.createProgress(
                        details,
                        details.missionProgress,
                        details.purchaseProgress
                    ),
                    details.levelButton?.let {
                      // The level button goes through the mapper's buttonMapper, and the result
                      // becomes a PrizeActionUiModel.
                      anniversaryDetailsMapper.buttonMapper.map(it).let(::PrizeActionUiModel)
                    },
                    details.warning?.toSpannedString()?.let(::WarningUiModel),
                    CommonDescriptionUiModel(
                        descriptionText = details.descriptionLevel.toSpannedString(),
                        textColor = Color.parseColor(details.textColor)
                    ),
                    MainPrizeHintUiModel(
                        textColor = Color.parseColor(details.textColor),
                        hintText = details.descriptionGift.toSpannedString(),
                        mainPrizeIconUrl = details.iconGiftUrl
                    ),
                    anniversaryDetailsMapper.createMissions(
                        details = details,
                        missions = details.missions
                    ),
                    DescriptionToggleUiModel(
                        textColor = Color.parseColor(details.textColor),
                        descriptionShort = details.shortDescriptionText.toSpannedString(),
                        descriptionFull = details.description.toSpannedString(),
                        isExpanded = false
                    )
                )
              }

              is UnsubscribedCard -> error("Unsubscribed details should be processed only on ObroRix screen")
            }
        )

        // The toolbar color comes from the same backgroundColor string as the Data background. The
        // header serves as both the toolbar title and the navigation bar title, with a back arrow
        // as the start icon.
        AvAnniversaryDetailsFragmentState(
            dataState = dataState,
            toolbarColor = Color.parseColor(details.backgroundColor),
            toolbarTitle = details.header,
            navigationBarUiModel = NavigationBarUiModel(
                title = details.header,
                iconStart = R.drawable.ic_24_arrow_back
            )
        )
      }
    }
  }
}
