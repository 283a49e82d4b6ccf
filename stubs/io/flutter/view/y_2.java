// Stand-in for Play services' RemoteCall: runs a request on a client and answers through a task source.
package io.flutter.view;

public interface y_2 {
    void accept(Object client, Object completionSource);
}
