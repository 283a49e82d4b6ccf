// Stand-in for the identity-credentials API's get response; no members are used.
package T2;

public final class s {
}
