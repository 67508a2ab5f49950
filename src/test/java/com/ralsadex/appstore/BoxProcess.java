package com.ralsadex.appstore;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part of a process: on the box the platform starts the app in a process named after its
 * package, and the app reads that name from /proc/&lt;pid&gt;/cmdline. Here one helper process of this
 * machine carries the package name, and myPid() answers its pid.
 */
@Implements(Process.class)
public class BoxProcess extends ShadowProcess {
    private static final String PID = "box.process.pid";

    @Implementation
    protected static int myPid() {
        synchronized (System.class) {
            String pid = System.getProperty(PID);
            if (pid == null) {
                try {
                    java.lang.Process p = new ProcessBuilder("bash", "-c", "exec -a com.ralsadex.gamecenter cat").start();
                    pid = String.valueOf(p.pid());
                    // Until bash has run exec, the process still reads "bash -c ...".
                    java.nio.file.Path cmdline = java.nio.file.Paths.get("/proc", pid, "cmdline");
                    for (int i = 0; i < 100 && !new String(java.nio.file.Files.readAllBytes(cmdline))
                            .startsWith("com.ralsadex.gamecenter"); i++) {
                        Thread.sleep(50);
                    }
                    System.setProperty(PID, pid);
                } catch (java.io.IOException | InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return Integer.parseInt(pid);
        }
    }
}
