package shell

/**
 * What the shell runs share: the line end written after each command, and one command's outcome
 * (the shell's exit code, its standard output and its error output).
 */
object ShellUtils {
    /**
     * Each command is followed by this so the shell runs it.
     */
    const val COMMAND_LINE_END = "\n"

    class CommandResult(val result: Int, val successMsg: String?, val errorMsg: String?)
}
