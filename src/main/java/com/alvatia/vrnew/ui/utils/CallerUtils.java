package com.alvatia.vrnew.ui.utils;

public class CallerUtils {

    /**
     * Returns the element at index 4 of the current thread's stack trace.
     *
     * @return the StackTraceElement at index 4
     */
    public static StackTraceElement getCallerStackTrace() {
        // The index counts frames from the top of the trace, so adding or removing a wrapper
        // method changes which frame comes back.
        return Thread.currentThread().getStackTrace()[4];
    }

}
