package app.config

import app.config2.ConfigServices
import app.lifecycle.SandboxConfig

/** The app's build settings: the environment tells whether the payment SDK runs in its sandbox. */
class AppConfig(val environment: SandboxConfig = ConfigServices.DEFAULT_FIRST)
