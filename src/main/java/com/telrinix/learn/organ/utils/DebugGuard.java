/*
 * Ends the process when the app is built debuggable, a debugger is attached, or another process is
 * tracing it. protect checks the manifest flag once, then starts a background thread that
 * re-checks the debugger and trace state every 300 ms for the life of the process. After that it
 * runs the trace check once more on the calling thread.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class DebugGuard {
    /**
     * 检测到debug模式、调试器或进程跟踪时退出应用
     */
    public static void protect(final Context context) {
        if (isDebuggable(context)) {
            System.exit(0);
        }

        // The loop has no exit condition, and an interrupt only prints the stack trace before
        // polling resumes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(300L);
                        if (Debug.isDebuggerConnected()) {
                            System.exit(0);
                            CommonUtils.showToast(context, "APP被非法调试");
                        }

                        if (isBeingTraced()) {
                            System.exit(0);
                            CommonUtils.showToast(context, "APP被其他进程被跟踪");
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, "SafeGuardThread").start();


        if (isBeingTraced()) {

            System.exit(0);
            CommonUtils.showToast(context, "APP被其他进程被跟踪");
        }
    }

    /**
     * 是否是debug模式
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            // Tests the FLAG_DEBUGGABLE bit of the application flags; an exception leaves the
            // result false.
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }
        return debuggable;
    }

    /**
     * 判断进程是否是跟踪状态
     */
    private static boolean isBeingTraced() {
        // Linux lists the id of any tracing process on the TracerPid line of /proc/<pid>/status,
        // with 0 meaning none. For "TracerPid:\t4321" the split gives two parts, the trimmed
        // second part parses to 4321 and the method returns true. An unreadable file or an
        // unparsable number ends in the catch and returns false.
        String path = String.format(Locale.US, "/proc/%d/status",
                android.os.Process.myPid());
        File file = new File(path);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line ;

            while ((line = reader.readLine()) != null) {

                if (line.contains("TracerPid")) {

                    String[] strings = line.split(":");
                    if (strings.length == 2) {
                        int tracerPid = Integer.parseInt(strings[1].trim());
                        if (tracerPid != 0) {
                            return true;
                        }
                    }
                }

            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
