// Stand-in for the Varioqub SDK's config value, which no registry serves: called members only.
package com.yandex.varioqub.config.model

class ConfigValue(val value: String)
