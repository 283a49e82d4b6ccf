// Stand-in for Play services' OnFailureListener.
package listeners;

public interface FailureListener {
    void onFailure(Exception exception);
}
