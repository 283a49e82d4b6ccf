// Stand-in for the callback-to-coroutine outcome receiver; the platform's OutcomeReceiver does the work.
package outcome;

import android.os.OutcomeReceiver;

public interface OutcomeCallback extends OutcomeReceiver<Object, Throwable> {
}
