// Stand-in for a CameraX result handed to a task callback; no members are used.
package J;

public interface C_2 {
}
