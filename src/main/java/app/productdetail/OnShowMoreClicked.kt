package app.productdetail

/** The details' "show more"/"show less" row tapped: the view model flips whether every detail is shown. */
class OnShowMoreClicked : ProductDetailsAction2()
