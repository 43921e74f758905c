package suggestmapper

/**
 * The address search's suggestions mapper, as the search controller holds it; the suggestions become address rows in
 * `addresssearch.SuggestResponseListener`.
 */
class SuggestMapKitToAddressUiModelMapper
