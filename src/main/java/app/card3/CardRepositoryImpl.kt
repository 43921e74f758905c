package app.card3

import api.CardsApi
import loyalty.CardRepository

class CardRepositoryImpl(val cardApi: CardsApi):CardRepository{

    companion object{
        /**
         * Set of HTTP status codes: 404 Not Found and 406 Not Acceptable.
         */
        val ignoredStatusCodes = setOf(404, 406)
    }

}
