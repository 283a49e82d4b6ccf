// Stand-in for Kotlin's Ref.ObjectRef: a captured mutable reference.
package T5;

public final class o_2 {
    public Object m;
}
