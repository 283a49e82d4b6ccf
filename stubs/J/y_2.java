// Stand-in for the trip value handed to D.X0_2.
package J;

public interface y_2 {
}
