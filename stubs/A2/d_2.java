// Stand-in for the outlined VibrationEffect calls.
package A2;

import android.os.VibrationEffect;

public final class d_2 {
    public static VibrationEffect f(long millis) {
        return VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static VibrationEffect g(long[] pattern) {
        return VibrationEffect.createWaveform(pattern, -1);
    }
}
