/*
 * Holds one fixed flag chosen by the caller and a set of mutable feature values that other code
 * writes directly. The feature values can all be returned to zero and false with reset.
 */
package unnamed;

public final class CameraConfig {
    public final Features features = new Features();
    private final boolean gcamSupport;

    public CameraConfig(boolean gcamSupport) {
        // The caller says whether its camera supports Gcam.
        this.gcamSupport = gcamSupport;
    }

    public boolean hasGcamSupport() {
        return gcamSupport;
    }

    public static final class Features {
        public int lphoto;
        public boolean smartBurstEnabled, pmodeEnabled, otherGcamMode, imsMode1, imsMode2,
                imsMode3, imsMode4, imsMode5, imsMode6, imsMode7;

        /**
         * Clears every field, so a shared instance can be refilled without values from an earlier
         * pass lingering.
         */
        public void reset() {
            lphoto = 0;
            smartBurstEnabled = pmodeEnabled = otherGcamMode = imsMode1 = imsMode2 = imsMode3 =
                    imsMode4 = imsMode5 = imsMode6 = imsMode7 = false;
        }
    }
}
