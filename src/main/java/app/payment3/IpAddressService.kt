package app.payment3

import lk.s0_2
import app.annotations.f_2
import app.annotations.y_2

/**
 * The URL is passed on each call, so callers choose the IP service.
 */
interface IpAddressService {

  /**
   * Requests the client IP address from [ipServiceUrl].
   */
  @f_2
  suspend fun fetchIp(@y_2 ipServiceUrl: String): s0_2<String>
}
