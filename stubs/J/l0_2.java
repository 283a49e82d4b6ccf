// Stand-in for CameraX's ImageProxy.PlaneProxy: one plane's buffer and strides.
package J;

import java.nio.ByteBuffer;

public interface l0_2 {
    ByteBuffer getBuffer();

    int getPixelStride();

    int getRowStride();
}
