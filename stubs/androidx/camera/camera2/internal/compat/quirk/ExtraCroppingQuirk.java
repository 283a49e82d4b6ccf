// Stand-in for CameraX's ExtraCroppingQuirk: marks a device whose camera crops more than asked.
package androidx.camera.camera2.internal.compat.quirk;

public final class ExtraCroppingQuirk {
}
