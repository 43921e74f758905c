package app.checkout.network

import com.google.gson.annotations.SerializedName

/** The timeslots API's answer: its payload under "data" (TimeslotApi; read as data()). */
class ApiResponse<T>(
    @SerializedName("data")
    private val data: T,
) {
    fun data(): T = data
}
