package app.content.network

/** The details of a loyalty object whose block carries a content of its own (`content`, read once set). */
abstract class DetailsNetworkData : BaseDetails()
