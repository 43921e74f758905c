package app.events5

/** The device's probes that the root check reads: a program on the path, a command's output. */
open class DeviceRootChecker {
    open fun isFileFound(name: String): Boolean = CommandAvailability.isCommandOnPath(name)

    open fun exec(vararg command: String): Process = Runtime.getRuntime().exec(command)
}
