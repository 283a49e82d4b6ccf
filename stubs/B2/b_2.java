// Stand-in for Play services' Api.ApiOptions.
package B2;

public class b_2 {
}
