// Stand-in for kotlinx.coroutines' Deferred.
package e6;

import kotlinx.coroutines.Deferred;

public interface E_2 extends Deferred<Object> {
    default Object g() {
        return getCompleted();
    }
}
