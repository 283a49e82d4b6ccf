// Stand-in for Flutter's FlutterEngineCache.
package A4;

import java.util.HashMap;
import java.util.Map;

public final class c_2 {
    public static c_2 b;
    public final Map<String, Object> a = new HashMap<>();
}
