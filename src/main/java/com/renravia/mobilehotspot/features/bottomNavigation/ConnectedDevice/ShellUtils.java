/*
 * Starts sh or su, writes the command followed by exit to its input, and returns standard output
 * as the result while logging any error output. A failure to start, read or wait gives an empty
 * result rather than an exception.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.ConnectedDevice;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Runs a command in a shell ("sh", or "su" for root) and returns what it printed.
 */
public class ShellUtils {
    private static final String TAG = "ShellUtils";

    public static CommandResult execCommand(String command, boolean isRoot) {
        try {
            Process process = new ProcessBuilder(isRoot ? "su" : "sh").start();
            try (OutputStream os = process.getOutputStream()) {
                // Closing the input after "exit" ends the shell, which lets the reads below reach
                // end of stream.
                os.write((command + "\nexit\n").getBytes());
            }
            String successMsg = readAll(process.getInputStream());
            String errorMsg = readAll(process.getErrorStream());
            // The exit status is not checked, so a failing command still returns whatever it
            // printed.
            process.waitFor();
            if (!errorMsg.isEmpty()) {
                Log.w(TAG, command + ": " + errorMsg);
            }
            return new CommandResult(successMsg);
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "Komut çalıştırılamadı: " + command, e);
            return new CommandResult("");
        }
    }

    private static String readAll(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no trailing newline, so output "a\nb\n" comes back as
                // "a\nb".
                if (sb.length() > 0) sb.append('\n');
                sb.append(line);
            }
        }
        return sb.toString();
    }

    public static class CommandResult {
        /** Standard output, lines joined by '\n'; empty (never null) when nothing ran. */
        public final String successMsg;

        public CommandResult(String successMsg) {
            this.successMsg = successMsg;
        }
    }
}
