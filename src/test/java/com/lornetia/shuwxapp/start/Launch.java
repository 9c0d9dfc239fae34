/*
 * Runs LaunchRun through JUnit from a main method, prints each failure's stack trace, and exits
 * with 0 on success and 1 otherwise, so a script can read the result.
 */
package com.lornetia.shuwxapp.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start: runs LaunchRun, which starts the app under Robolectric as Android does. */
public class Launch {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
