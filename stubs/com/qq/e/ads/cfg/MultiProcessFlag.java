// Stand-in for the GDT SDK's MultiProcessFlag.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {

    private static boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        // The flag is only stored and nothing reads it, unlike GDT, where it configures
        // multi-process support.
        multiProcess = value;
    }
}
