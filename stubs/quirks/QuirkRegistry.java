// Stand-in for CameraX's DeviceQuirks: the quirks loaded for this device (none unless added), looked up by class.
package quirks;

import java.util.ArrayList;
import java.util.List;

public final class QuirkRegistry {
    public static final List<Object> quirks = new ArrayList<>();

    private QuirkRegistry() {
    }

    public static <T> T get(Class<T> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
