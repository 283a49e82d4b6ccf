// Stand-in for Play services' Preconditions.checkNotEmpty.
package D2;

public final class A_2 {

    public static String f(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
