/*
 * Turns a throwable into a three-item list: its toString, its simple class name, and its cause
 * together with the full stack trace.
 */
package app.camera;

import android.util.Log;

import java.util.ArrayList;

public abstract class ErrorReport {

    public static ArrayList describeThrowable(Throwable exception) {
        ArrayList list = new ArrayList(3);
        list.add(exception.toString());
        list.add(exception.getClass().getSimpleName());
        // When there is no cause, the text reads "Cause: null".
        list.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        return list;
    }
}
