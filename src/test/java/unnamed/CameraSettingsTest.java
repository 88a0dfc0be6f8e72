/*
 * Robolectric tests that pin down how CameraSettings turns the simulated device, string menu
 * values, Settings.Global entries and a CameraConfig into device flags, static caches, feature
 * flags and computed counts. Each case builds its instance through settings, which sets the build
 * fields, opens a fresh preferences file and constructs last. Within one test the config field is
 * shared across constructions, so the tests also check that construction clears earlier feature
 * flags. Static fields always reflect the most recent construction.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private final CameraConfig config = new CameraConfig(false);
    /**
     * Replaced on every settings call, so later edits in a test act on the newest file.
     */
    private SharedPreferences prefs;
    /**
     * Numbers the preferences files, so the first call uses prefs1 and the second prefs2, and no
     * values carry over between calls.
     */
    private int instances;

    /** Sets the device, stores the key and value pairs as strings and constructs as a caller does. */
    private CameraSettings settings(String manufacturer, String device, String... keyValues) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setDevice(device);
        prefs = context.getSharedPreferences("prefs" + ++instances, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Arguments come as key and value pairs, and an odd count makes keyValues[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2)
            editor.putString(keyValues[i], keyValues[i + 1]);
        editor.commit();
        // Constructed last so it sees the device and preferences set above.
        return new CameraSettings(resolver, config, prefs);
    }

    @Test
    public void constructionSetsDeviceFlagsCachesAndFeatures() {
        // Set before construction, and the later assertFalse expects construction to clear it.
        config.features.imsMode2 = true;
        settings("Xiaomi", "kenzo", "pref_max_brightness_key", "3", "pref_hexagon_key", "1",
                "pref_lock_frames_key", "2", "libs_key", "4", "wb_key", "5", "pref_sbe_key", "1",
                "pref_config_camera_key", "3");
        assertEquals(1, CameraSettings.isXiaomi);
        assertEquals(1, CameraSettings.isXiaomiNote);
        assertEquals(1, CameraSettings.isSnapdragon);
        assertEquals(0, CameraSettings.isSD845);
        assertEquals(0, CameraSettings.isHero + CameraSettings.isSamsungA + CameraSettings.isSammy);
        assertEquals(3, CameraSettings.sBright);
        assertEquals(40000000, CameraSettings.sBitrate);
        assertEquals(1, CameraSettings.sHexagon);
        assertEquals(2, CameraSettings.lockFrames);
        assertEquals(4, CameraSettings.sLibs);
        assertEquals(5, CameraSettings.sWB);
        assertEquals(3, config.features.lphoto);
        assertTrue(config.features.smartBurstEnabled);
        assertFalse(config.features.pmodeEnabled);
        assertTrue(config.features.imsMode5);
        assertFalse(config.features.imsMode2);

        // Reuses the same config, so smartBurstEnabled and imsMode5 from the first construction
        // must be gone afterwards.
        settings("samsung", "starqlte", "pref_bitrate_key", "1000", "pref_pmode_key", "1");
        assertEquals(1, CameraSettings.isSD845);
        assertEquals(1, CameraSettings.isSnapdragon);
        assertEquals(1, CameraSettings.isSammy);
        assertEquals(0, CameraSettings.isXiaomi + CameraSettings.isXiaomiNote);
        assertEquals(1000, CameraSettings.sBitrate);
        assertTrue(config.features.pmodeEnabled);
        assertTrue(config.features.imsMode7);
        assertFalse(config.features.imsMode5 || config.features.smartBurstEnabled);

        // isSD845 must fall back to 0, so the flag is rewritten on every construction and not only
        // set.
        settings("Google", "sailfish");
        assertEquals(0, CameraSettings.isSD845);
    }

    @Test
    public void staticMenuValuesReadTheLastInstanceConstructed() {
        settings("Google", "sailfish", "pref_device_key", "2", "pref_meteringmode_key", "1",
                "pref_aperture", "1");
        assertEquals(2, CameraSettings.getDevice());
        assertEquals(1, CameraSettings.getMeteringMode());
        assertEquals(1, CameraSettings.sMMode);
        assertEquals(2.4f, CameraSettings.setAperture(), 0f);

        // A fresh file without these keys gives getDevice 0 and setAperture 1.5 in place of 2,
        // 2.4.
        settings("Google", "sailfish");
        assertEquals(0, CameraSettings.getDevice());
        assertEquals(1.5f, CameraSettings.setAperture(), 0f);
    }

    @Test
    public void instanceMenuValuesChooseBackOrFrontKeys() {
        CameraSettings s = settings("Google", "sailfish", "pref_back_noise_model_ao_key", "1",
                "pref_front_noise_model_ao_key", "2", "pref_back_denoise_luma_2_key", "3",
                "pref_front_denoise_chroma_4_key", "4", "pref_portraitzsl_key", "2");
        // Argument 0 picks the back key and 1 the front key, so back "1" gives 1 and front "2"
        // gives 2.
        assertEquals(1, s.getBackNoiseModelAo(0));
        assertEquals(2, s.getBackNoiseModelAo(1));
        assertEquals(3, s.getDenoiseLuma(0, 2));
        assertEquals(4, s.getDenoiseChroma(1, 4));
        // A stored "2" is expected to come back as 5, not as stored.
        assertEquals(5, s.setsExtraZSLBuffers());
        // The front luma key for 2 was never stored, so 0 comes back.
        assertEquals(0, s.getDenoiseLuma(1, 2));
    }

    @Test
    public void nonNumericMenuValueThrows() {
        CameraSettings s = settings("Google", "sailfish", "pref_qjpg_key", "high");
        // "high" cannot parse, and both the instance and the static reader let
        // NumberFormatException out instead of using a default.
        assertThrows(NumberFormatException.class, s::qjpg);
        assertThrows(NumberFormatException.class, () -> CameraSettings.staticMenuValue("pref_qjpg_key"));
    }

    @Test
    public void deviceOverridesReplaceMenuValues() {
        // The same menu goes to two devices: the first gets it back unchanged, the second gets
        // models 6 and sblpf 6400 while MBL stays 0.
        String[] menu = {"pref_back_model_key", "2", "pref_front_model_key", "3",
                "pref_sblpf_key", "100", "pref_enable_sblp_key", "0", "pref_fronthdrfix_key", "0"};
        CameraSettings s = settings("Google", "sailfish", menu);
        assertEquals(2, s.getBackModel());
        assertEquals(3, s.getFrontModel());
        assertEquals(100, s.setsblpf());
        assertEquals(0, s.setMBLEnable());
        assertEquals(0, s.setsFrontHDRFix());

        s = settings("Xiaomi", "gemini", menu);
        assertEquals(6, s.getBackModel());
        assertEquals(6, s.getFrontModel());
        assertEquals(6400, s.setsblpf());
        assertEquals(0, s.setMBLEnable());
    }

    @Test
    public void noteSamsungAAndHeroOverrides() {
        String[] menu = {"pref_sblpf_key", "100", "pref_enable_sblp_key", "0",
                "pref_fronthdrfix_key", "0"};
        // Here sblpf 100 becomes 1690 and MBL 0 becomes 1.
        CameraSettings s = settings("Xiaomi", "kate", menu);
        assertEquals(1690, s.setsblpf());
        assertEquals(1, s.setMBLEnable());

        s = settings("samsung", "a5xelte", menu);
        assertEquals(6400, s.setsblpf());
        assertEquals(1, s.setMBLEnable());

        s = settings("samsung", "herolte", menu);
        // The menu 0 for the front HDR fix becomes 1.
        assertEquals(1, s.setsFrontHDRFix());
    }

    @Test
    public void featureSwitchesDefaultFromTheMenu() {
        CameraSettings s = settings("Google", "sailfish", "pref_sbe_key", "1",
                "pref_config_camera_key", "3");
        // With sbe "1" and config camera "3", smart and hybrid burst are on and isGcamEnabled is
        // true although the config flag is false. ZSL is off while its default is on.
        assertTrue(s.isSmartBurstEnabled());
        assertTrue(s.isHybridBurstEnabled());
        assertFalse(s.isZslEnabled());
        assertTrue(s.isZslEnabledByDefault());
        assertTrue(s.isGcamEnabled());

        s = settings("Google", "sailfish");
        assertFalse(s.isHybridBurstEnabled());
        assertFalse(s.isGcamEnabled());
        // Same empty prefs but a config flag of true, which alone makes isGcamEnabled true.
        s = new CameraSettings(resolver, new CameraConfig(true), prefs);
        assertTrue(s.isGcamEnabled());
    }

    @Test
    public void storedBooleanWinsOverContentSettings() {
        CameraSettings s = settings("Google", "sailfish");
        // With no stored preference, the Settings.Global value 1 is read.
        Settings.Global.putInt(resolver, "camera:zsl_enabled", 1);
        assertTrue(s.isZslEnabled());
        // A stored boolean false under the same key wins over Settings.Global, and the default
        // reader follows it too.
        prefs.edit().putBoolean("camera:zsl_enabled", false).commit();
        assertFalse(s.isZslEnabled());
        assertFalse(s.isZslEnabledByDefault());
    }

    @Test
    public void blacklistedResolutions() {
        CameraSettings s = settings("Google", "sailfish");
        assertEquals("", s.getBlacklistedResolutions());
        // Flags are read at call time, so setting imsMode2 after construction changes the result.
        config.features.imsMode2 = true;
        assertEquals("2592x1458", s.getBlacklistedResolutions());
        // A Settings.Global value replaces the list taken from the flag.
        Settings.Global.putString(resolver, "camera:blacklisted_resolutions_back", "4032x3024");
        assertEquals("4032x3024", s.getBlacklistedResolutions());
    }

    @Test
    public void bufferCountsFollowTheParametersMenu() {
        CameraSettings s = settings("Google", "sailfish", "pref_parameters_camera_key", "3");
        // Parameters menu "3" gives 18 reader images, 16 burst frames and 20 HDR+ reader images,
        // four above the 16.
        assertEquals(18, s.getMaxImageReaderImageCount());
        assertEquals(16, s.getMaxHdrPlusBurstFrameCount());
        assertEquals(16, CameraSettings.sFrames);
        assertEquals(20, s.getMaxHdrPlusImageReaderImageCount());
    }

    @Test
    public void hdrPlusHeadroomUsesTheEffectiveFrameCount() {
        CameraSettings s = settings("Google", "sailfish");
        assertEquals(10, s.getMaxHdrPlusImageReaderImageCount());
        // A Settings.Global 12 gives 16, again four above, while sFrames keeps 8 from
        // construction.
        Settings.Global.putInt(resolver, "camera:max_hdr_plus_burst_frame_count", 12);
        assertEquals(16, s.getMaxHdrPlusImageReaderImageCount());
        assertEquals(8, CameraSettings.sFrames);
    }

    @Test
    public void contentSettingsIntReplacesTheMenuSum() {
        CameraSettings s = settings("Google", "sailfish", "pref_parameters_camera_key", "6");
        // Parameters menu "6" gives 1. A numeric Settings.Global 7 replaces it outright, and a
        // non-numeric string counts as absent, which brings back 1.
        assertEquals(1, s.getMaxImageReaderImageCount());
        Settings.Global.putInt(resolver, "camera:max_imagereader_image_count", 7);
        assertEquals(7, s.getMaxImageReaderImageCount());
        Settings.Global.putString(resolver, "camera:max_imagereader_image_count", "many");
        assertEquals(1, s.getMaxImageReaderImageCount());
    }
}
