// Stand-in for the identity-credentials API's prepare response; no members are used.
package T2;

public final class f_2 {
}
