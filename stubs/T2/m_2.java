// Stand-in for the identity-credentials API's create response; no members are used.
package T2;

public final class m_2 {
}
