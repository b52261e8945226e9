/*
 * Acts as a global stopwatch held in static fields shared by all callers. start sets all three
 * marks to now. Each check shifts the latest mark into t1 and reads the clock again. getDeltaTime
 * therefore gives the time between the last two marks, while t2-t0 is the total time since start.
 */
package com.calnoto.writing.utility;

import android.util.Log;

public class TimeUtil {
    static long t0;
    static long t1;
    static long t2;

    public static void reset() {
        t0 = 0;
        t1 = 0;
        t2 = 0;
    }

    public static void start() {
        t0 = System.currentTimeMillis();
        t1 = t0;
        t2 = t0;
    }

    public static void check() {
        t1 = t2;
        t2 = System.currentTimeMillis();
    }

    public static void check(String check) {
        t1 = t2;
        t2 = System.currentTimeMillis();
        Log.i("TimeUtil", check + ": t2-t1=" + (t2 - t1) + "ms t2-t0=" + (t2 - t0) + "ms");
    }

    public static long getDeltaTime() {
        return t2 - t1;
    }
}
