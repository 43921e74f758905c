// Stand-in for Varioqub's AppMetrica adapter, which no registry serves: called members only.
package com.yandex.varioqub.appmetricaadapter

import android.content.Context

class AppMetricaAdapter(val context: Context)
