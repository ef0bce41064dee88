/*
 * Runs an external command and collects each line of its standard output into a list.
 * isDeviceRooted builds on this by running which su. runCommand returns null only when the process
 * cannot be started; otherwise it returns the lines read, which may be none.
 */
package com.telrinix.learn.organ.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 用于判断android设备是否获取了ROOT权限
 */
public class ShellUtils {
    /**
     * 运行命令并返回结果
     */
    public static ArrayList<String> runCommand(String[] commands) {
        ArrayList<String> results = new ArrayList<>();
        Process process;
        try {
            process = Runtime.getRuntime().exec(commands);
        } catch (Exception e) {
            // Any failure to start the process, such as a missing binary, becomes null rather than
            // an exception.
            return null;
        }
        final BufferedWriter out = new BufferedWriter(new OutputStreamWriter(process
                .getOutputStream()));
        final BufferedReader in = new BufferedReader(new InputStreamReader(
                process.getInputStream()));

        String line;
        try {
            // Reading stops when the process closes its output. A read error ends the loop and
            // keeps the lines read so far.
            while ((line = in.readLine()) != null) {
                results.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public static boolean isDeviceRooted() {
        ArrayList<String> result = runCommand(new String[]{"/system/xbin/which", "su"});
        // A non-null result only shows that the which process started; the lines it printed are
        // not examined.
        return result != null;
    }
}
