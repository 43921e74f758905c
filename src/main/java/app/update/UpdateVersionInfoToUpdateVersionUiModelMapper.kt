package app.update

import app.update2.UpdateVersionInfoNetworkData

/** The server's update notice as the splash shows it: its header and the text of its description. */
class UpdateVersionInfoToUpdateVersionUiModelMapper {
    fun map(info: UpdateVersionInfoNetworkData): UpdateVersionUiModel =
        UpdateVersionUiModel(info.header, info.description.text.orEmpty())
}
