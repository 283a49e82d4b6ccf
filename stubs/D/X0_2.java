// Stand-in for a processor that handles a trip on a given executor.
package D;

import java.util.concurrent.Executor;

public interface X0_2 {
    void f(J.y_2 trip, Executor executor);
}
