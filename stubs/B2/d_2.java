// Stand-in for Play services' Api.ClientKey.
package B2;

public final class d_2 {
}
