/*
 * Builds one shared ImageCaptureConfig during class initialization and exposes it as
 * defaultOptions. The static block fills a MutableOptionsBundle obtained from an
 * OptionsBuilderFactory with still-capture settings, then wraps it with OptionsBundle.from, so
 * nothing has to be called before the field is read.
 */
package app.camera;

import P.N0_2;
import selection.CaptureIntentType;
import selection.CaptureRequestConfig;
import selection.CaptureSource;

import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageInputConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;

public final class CameraDefaults {

    /**
     * Assigned exactly once, at the end of the static block, so every reader gets the same
     * instance.
     */
    public static final ImageCaptureConfig defaultOptions;

    static {
        N0_2 captureType = N0_2.STILL_CAPTURE;
        Integer num0 = 0;
        CaptureRequestConfig captureRequestConfig = new CaptureRequestConfig(CaptureSource.DEFAULT, CaptureIntentType.DEFAULT, null, 0);
        OptionsBuilderFactory optionsBuilderFactory = new OptionsBuilderFactory(1);
        Integer num4 = 4;
        MutableOptionsBundle optionsBuilder = optionsBuilderFactory.options;
        // Occupancy priority 4, rotation 0 and capture mode 0 go in as boxed Integers, because
        // insertOption takes objects.
        optionsBuilder.insertOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, num4);
        optionsBuilder.insertOption(UseCaseConfig.OPTION_CAPTURE_TYPE, captureType);
        optionsBuilder.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, num0);
        optionsBuilder.insertOption(ImageOutputConfig.OPTION_RESOLUTION_SELECTOR, captureRequestConfig);
        optionsBuilder.insertOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE, num0);
        optionsBuilder.insertOption(ImageInputConfig.OPTION_INPUT_DYNAMIC_RANGE, InputDefaults.DEFAULT);
        defaultOptions = new ImageCaptureConfig(OptionsBundle.from(optionsBuilder));
    }
}
