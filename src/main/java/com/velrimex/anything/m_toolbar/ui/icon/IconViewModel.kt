/*
 * Spawns a plain sh process, writes one settings query for the secure icon_blacklist value of user
 * 0 and then exit, and waits for the shell to end. It then reads standard output and standard
 * error into separate buffers and wraps them, with the exit code, in a ShellUtils.CommandResult
 * serialized to JSON.
 */
package com.velrimex.anything.m_toolbar.ui.icon

import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import shell.ShellUtils
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader

class IconViewModel : ViewModel() {
    fun hideBluetooth() {
        var process: Process? = null
        var os: DataOutputStream? = null
        var `in`: BufferedReader? = null
        var error: BufferedReader? = null
        // Stays -1 if exec or a write throws before waitFor returns, so a failed run differs from
        // a real exit code.
        var result = -1
        var successMsg: StringBuilder? = null
        var errorMsg: StringBuilder? = null
        try {
            process = Runtime.getRuntime().exec("sh")
            os = DataOutputStream(process.outputStream)

            val commands: Array<String> = arrayOf("settings --user 0 get secure icon_blacklist")
            for (command in commands) {
                if (command != null) {
                    os.write(command.toByteArray())
                    os.writeBytes(ShellUtils.COMMAND_LINE_END)
                    os.flush()
                }
            }
            // Sending exit lets the shell finish after the query, which waitFor needs in order to
            // return.
            os.writeBytes("exit${ShellUtils.COMMAND_LINE_END}")
            os.flush()

            // Blocks until the shell exits, and its exit code becomes result.
            result = process.waitFor()

            successMsg = StringBuilder()
            errorMsg = StringBuilder()

            `in` = BufferedReader(InputStreamReader(process.inputStream, "UTF-8"))
            error = BufferedReader(InputStreamReader(process.errorStream, "UTF-8"))
            var s: String?;
            // The first line is appended bare and each later line gets a COMMAND_LINE_END prefix,
            // so lines a and b give a, END, b with no trailing separator; no output leaves the
            // buffer empty.
            s = `in`.readLine()
            if (s != null) {
                successMsg.append(s)
                while ((`in`.readLine()?.also { s = it }) != null) {
                    successMsg.append(ShellUtils.COMMAND_LINE_END).append(s)
                }
            }
            s = error.readLine()
            if (s != null) {
                errorMsg.append(s);
                while ((error.readLine()?.also { s = it }) != null) {
                    errorMsg.append(ShellUtils.COMMAND_LINE_END).append(s);
                }
            }
        } catch (e: Exception) {
            // A failure is only printed; buffers not yet created stay null and become empty text
            // in the result.
            e.printStackTrace()
        } finally {
            // Each close has its own try, so one failing close does not skip the others or
            // destroy.
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (`in` != null) {
                try {
                    `in`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (error != null) {
                try {
                    error.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            process?.destroy()
        }

        // Message for the debug log, which prints nothing in this build
        val message = "result2" + JSON.toJSONString(
            ShellUtils.CommandResult(result, successMsg?.toString() ?: "", errorMsg?.toString() ?: "")
        )
    }
}
