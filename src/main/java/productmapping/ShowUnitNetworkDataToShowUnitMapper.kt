package productmapping

/** The product mappers' unit mapper; the network models already read their unit (`ProductDetails.showUnit`). */
class ShowUnitNetworkDataToShowUnitMapper
