/*
 * Wraps one CameraConfig in a public final field.
 */
package unnamed;

public final class CameraConfigHelper {
    public final CameraConfig config;

    public CameraConfigHelper(CameraConfig config) {
        this.config = config;
    }
}
