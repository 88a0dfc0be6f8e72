/*
 * Runs CameraSettings once under Robolectric on a simulated device and prints what it reports,
 * with no assertions. The build fields, string menu choices in SharedPreferences and a frame count
 * in Settings.Global are all set before construction, because the tests show construction reads
 * them and fills static fields.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The caller's part: run with mvn -q test -Dtest=CameraSettingsExample */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsExample {
    @Test
    public void run() {
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setDevice("kenzo");
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        SharedPreferences prefs = context.getSharedPreferences("camera", Context.MODE_PRIVATE);
        // Menu choices are stored as strings, as in the tests, and commit writes them
        // synchronously so the constructor sees them.
        prefs.edit().putString("pref_config_camera_key", "3").putString("pref_sbe_key", "1")
                .putString("pref_back_model_key", "2").putString("pref_parameters_camera_key", "3")
                .commit();
        Settings.Global.putInt(resolver, "camera:max_hdr_plus_burst_frame_count", 12);

        // The static fields printed next hold the values from this latest construction.
        CameraSettings settings = new CameraSettings(resolver, new CameraConfig(false), prefs);
        System.out.println("isXiaomi " + CameraSettings.isXiaomi + ", isXiaomiNote "
                + CameraSettings.isXiaomiNote + ", sBitrate " + CameraSettings.sBitrate);
        System.out.println("getBackModel " + settings.getBackModel() + ", setsblpf "
                + settings.setsblpf() + ", setMBLEnable " + settings.setMBLEnable());
        System.out.println("isSmartBurstEnabled " + settings.isSmartBurstEnabled()
                + ", isGcamEnabled " + settings.isGcamEnabled());
        System.out.println("getMaxImageReaderImageCount " + settings.getMaxImageReaderImageCount()
                + ", getMaxHdrPlusBurstFrameCount " + settings.getMaxHdrPlusBurstFrameCount()
                + ", getMaxHdrPlusImageReaderImageCount "
                + settings.getMaxHdrPlusImageReaderImageCount());
    }
}
