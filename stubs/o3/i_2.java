// Stand-in for Play services' TaskCompletionSource under its short name: a is the task, b sets the
// result, a(Exception) fails it.
package o3;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class i_2 extends TaskCompletionSource<Object> {
    public final Task<Object> a = getTask();

    public void b(Object result) {
        setResult(result);
    }

    public void a(Exception e) {
        setException(e);
    }
}
