// Stand-in for a method-call result under the names the launcher handler calls.
package Q4;

public interface g_2 extends p5.o_2 {
    default void a() {
        notImplemented();
    }

    default void b(String code, String message, Object details) {
        error(code, message, details);
    }

    default void c(Object value) {
        success(value);
    }
}
