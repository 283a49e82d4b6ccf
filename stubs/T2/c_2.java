// Stand-in for the identity-credentials API's clear response; no members are used.
package T2;

public final class c_2 {
}
