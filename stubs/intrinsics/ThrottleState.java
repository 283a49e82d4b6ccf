// Stand-in for Kotlin's mutable long holder (kotlin.jvm.internal.Ref.LongRef) captured by a lambda.
package intrinsics;

public final class ThrottleState {
    public long lastMillis;
}
