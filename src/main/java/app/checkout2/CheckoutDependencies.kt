/*
 * Groups the timeslot API, cart API and Gson instance into one holder.
 */
package app.checkout2

import api.CartApi
import api.TimeslotApi
import com.google.gson.Gson

class CheckoutDependencies(
  val deliveryApi: TimeslotApi,
  val cartApi: CartApi,
  val gson: Gson
)
