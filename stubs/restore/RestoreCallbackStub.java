// Stand-in for the restore-credential callbacks binder: carries the task source the answer goes to.
package restore;

import android.os.Binder;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RestoreCallbackStub extends Binder {
    public final int kind;
    public final TaskCompletionSource<?> source;

    public RestoreCallbackStub(int kind, TaskCompletionSource<?> source) {
        this.kind = kind;
        this.source = source;
    }
}
