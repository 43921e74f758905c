/*
 * Wraps a single Gson instance and exposes it as a read-only property.
 */
package serialization

import com.google.gson.Gson

class GsonHolder(val gson: Gson)
