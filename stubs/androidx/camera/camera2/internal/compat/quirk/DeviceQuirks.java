// Stand-in for CameraX's DeviceQuirks: the quirks loaded for this device (none unless added to quirks),
// looked up by class.
package androidx.camera.camera2.internal.compat.quirk;

import java.util.ArrayList;
import java.util.List;

public final class DeviceQuirks {
    public static final List<Object> quirks = new ArrayList<>();

    private DeviceQuirks() {
    }

    public static <T> T get(Class<T> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }
}
