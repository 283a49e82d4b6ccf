package app.camera;

import P.N0_2;
import imaging.CaptureKeysHolder;
import imaging.CaptureOptions;
import imaging.OptionKeys;
import imaging.OptionValues;
import imaging.OptionsFactory;
import imaging.OptionsSnapshot;
import selection.CaptureIntentType;
import selection.CaptureRequestConfig;
import selection.CaptureSource;

/**
 * Shared default capture options, built once when the class loads.
 */
public final class CameraDefaults {

    public static final CaptureOptions defaultOptions;

    static {
        N0_2 captureType = N0_2.STILL_CAPTURE;
        // The same zero is used for both target rotation and capture mode.
        Integer num0 = 0;
        CaptureRequestConfig captureRequestConfig = new CaptureRequestConfig(CaptureSource.DEFAULT, CaptureIntentType.DEFAULT, null, 0);
        OptionsBuilderFactory optionsBuilderFactory = new OptionsBuilderFactory(1);
        Integer num4 = 4;
        OptionsFactory optionsBuilder = optionsBuilderFactory.options;
        // Priority 4 with a still-capture type.
        optionsBuilder.put(CaptureKeysHolder.PRIORITY, num4);
        optionsBuilder.put(CaptureKeysHolder.CAPTURE_TYPE, captureType);
        optionsBuilder.put(OptionKeys.TARGET_ROTATION, num0);
        optionsBuilder.put(OptionKeys.RESOLUTION_CONFIG, captureRequestConfig);
        optionsBuilder.put(CaptureOptions.CAPTURE_MODE, num0);
        optionsBuilder.put(OptionValues.INPUT_FORMAT, InputDefaults.DEFAULT);
        defaultOptions = new CaptureOptions(OptionsSnapshot.from(optionsBuilder));
    }
}
