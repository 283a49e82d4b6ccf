// Stand-in for the cursor plugin's table of names to pointer types.
package maps;

import java.util.HashMap;

public final class StringIntMap extends HashMap<String, Integer> {
    public StringIntMap(int initialCapacity) {
        super(initialCapacity);
    }
}
