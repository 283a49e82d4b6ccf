// Stand-in for Play services' GoogleApi.Settings.
package B2;

public class i_2 {
}
