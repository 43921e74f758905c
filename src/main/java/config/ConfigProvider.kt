package config

/** The app's root graph as the screens' components hold it (RootDependencies names it for RootActivity). */
interface ConfigProvider
