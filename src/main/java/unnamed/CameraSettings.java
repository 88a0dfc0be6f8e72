/*
 * Reads camera tuning choices kept as string-encoded integers in SharedPreferences and returns
 * them as ints, through instance getters on the prefs passed in or through static getters on a
 * static copy of them. The constructor stores the prefs, resets config.features, fills the public
 * static device and setting fields, and then sets several feature flags from the stored choices.
 * Device detection compares Build.MANUFACTURER and Build.DEVICE against fixed literals and records
 * 1 or 0. Some getters replace the stored choice with a fixed value when a device flag is 1.
 * Others turn a choice into a default for a ContentSettings lookup.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * All static fields are shared by every instance, so each construction overwrites the values left
 * by the one before it.
 */
public final class CameraSettings {
    public final ContentResolver resolver;
    public final CameraConfig config;
    public final CameraConfigHelper helper;
    /**
     * Read by the static getters; it is null until the first CameraSettings is built, so the
     * static getters need a constructed instance first.
     */
    private static SharedPreferences sSharedPref;
    private SharedPreferences prefs;
    /**
     * Until the constructor runs, each of these is 0. Detection methods store 1 or 0; the others
     * cache preference values. sFrames is written by getMaxHdrPlusBurstFrameCount and sMMode by
     * getMeteringMode, not by the constructor.
     */
    public static int sBright, isXiaomi, sBitrate, sHexagon, isSnapdragon, isHero, isSD845, sFrames, lockFrames, isSamsungA, isSammy, isXiaomiNote, sWB, sMMode, sLibs;

    public CameraSettings(ContentResolver resolver, CameraConfig config, SharedPreferences prefs) {
        this.resolver = resolver;
        this.config = config;
        this.prefs = prefs;
        // Assigned before any helper runs, so the static getters see the same prefs as the
        // instance getters.
        sSharedPref = prefs;
        this.helper = new CameraConfigHelper(config);
        this.config.features.reset();
        cgc();
        // maxbright also caches the value in sBright; the local copy is written to lphoto only
        // after detection has run.
        int maxbright = maxbright();
        // Each call below writes a static field, so all device flags are set before the
        // constructor returns and before getters such as setsblpf or getBackModel read them.
        lockFrames();
        loadHexagon();
        loadBitrate();
        isHero();
        isSnapdragon();
        isSamsungA();
        isXiaomi();
        isSammy();
        isXiaomiNote();
        isSD845();
        setlibs();
        setWB();
        // lphoto receives the raw max-brightness choice, 0 when the key is absent.
        this.config.features.lphoto = maxbright;
        this.config.features.smartBurstEnabled = (sbe() != 0);
        this.config.features.pmodeEnabled = (pmode() != 0);
        // Enable the mode flag that matches the selected image mode
        switch (ims()) {
            // ims() returns only 5 or 7, so this switch sets imsMode5 or imsMode7. For example,
            // pref_config_camera_key "3" gives 5, and an absent key gives 7.
            case 1:
                this.config.features.imsMode1 = true;
                break;
            case 2:
                this.config.features.imsMode2 = true;
                break;
            case 3:
                this.config.features.imsMode3 = true;
                break;
            case 4:
                this.config.features.imsMode4 = true;
                break;
            case 5:
                this.config.features.imsMode5 = true;
                break;
            case 6:
                this.config.features.imsMode6 = true;
                break;
            case 7:
                this.config.features.imsMode7 = true;
                break;
        }
    }

    public static int getDevice() {
        return staticMenuValue("pref_device_key");
    }

    public static int getMeteringMode() {
        // Besides returning it, the metering choice is cached in sMMode for readers of the static
        // field.
        int mMode = staticMenuValue("pref_meteringmode_key");
        sMMode = mMode;
        return mMode;
    }

    public static int getblmode() {
        return staticMenuValue("pref_bloffset_key");
    }

    /**
     * An absent key gives 0. A present value is parsed with Integer.parseInt, so "3" gives 3, but
     * a non-numeric string throws NumberFormatException, and a non-string value makes getString
     * throw ClassCastException.
     */
    public static int staticMenuValue(String item) {
        return sSharedPref.contains(item) ? Integer.parseInt(sSharedPref
                .getString(item, null)) : 0;
    }

    public static int getRefocus() {
        return staticMenuValue("refocus_onoff");
    }

    public static int getPortrait() {
        return staticMenuValue("portrait_onoff");
    }

    public static int getVideoSlomo() {
        return staticMenuValue("video_slomo_onoff");
    }

    public static int getLiveHDR() {
        return staticMenuValue("pref_livehdr_key");
    }

    public static int getLiveHDRVideo() {
        return staticMenuValue("pref_livehdrvideo_key");
    }

    /**
     * Any nonzero choice gives 2.4f; an absent key or "0" gives 1.5f.
     */
    public static float setAperture() {
        return staticMenuValue("pref_aperture") != 0 ? 2.4f : 1.5f;
    }

    public static int getCC() {
        return staticMenuValue("pref_colorcorrection_key");
    }

    public static int getDDModeB() {
        return staticMenuValue("pref_ddmodeb_key");
    }

    public static int getSharpness() {
        return staticMenuValue("pref_sharpness_key");
    }

    public static int getPanorama() {
        return staticMenuValue("panorama_onoff");
    }

    public static int getPhotosphere() {
        return staticMenuValue("photosphere_onoff");
    }

    public static int getDG() {
        return staticMenuValue("pref_digigain_key");
    }

    public static int getDDModeF() {
        return staticMenuValue("pref_ddmodef_key");
    }

    public static int gethdrdenoisemode() {
        return staticMenuValue("pref_hdrdenoisemode_key");
    }

    public static int getdenoisemode() {
        return staticMenuValue("pref_denoisemode_key");
    }

    public static int getPhaseAF() {
        return staticMenuValue("pref_phaseaf_key");
    }

    public static int getPortraitZoom() {
        return staticMenuValue("pref_portraitzoom_key");
    }

    public static int getOpticalStabi() {
        return staticMenuValue("pref_opticalstabi_key");
    }

    public static int isomult() {
        return staticMenuValue("pref_iso_key");
    }

    public static int getDNGBayer() {
        return staticMenuValue("pref_DNGBayer_key");
    }

    public static int getwhitelevelmode() {
        return staticMenuValue("pref_whitelevelmode_key");
    }

    public static int timemult() {
        return staticMenuValue("pref_time_key");
    }

    public static int customISO() {
        return staticMenuValue("pref_customiso_key");
    }

    public static int isomin() {
        return staticMenuValue("pref_isomin_key");
    }

    public static int getPortraitSingleFolder() {
        return staticMenuValue("pref_portraitsinglefolder_key");
    }

    /**
     * The stored choice is still read and parsed, but when isXiaomi is 1 the result is always 6.
     */
    public int getBackModel() {
        int ret = MenuValue("pref_back_model_key");
        if (isXiaomi == 1)
            ret = 6;
        return ret;
    }

    public int getFrontModel() {
        int ret = MenuValue("pref_front_model_key");
        if (isXiaomi == 1)
            ret = 6;
        return ret;
    }

    public int setBlue() {
        return MenuValue("pref_b_key");
    }

    public int setRed() {
        return MenuValue("pref_r_key");
    }

    public int setDGreen() {
        return MenuValue("pref_dg_key");
    }

    public int setLGreen() {
        return MenuValue("pref_lg_key");
    }

    public int getWBRed() {
        return MenuValue("pref_wbred_key");
    }

    public int getWBBlue() {
        return MenuValue("pref_wbblue_key");
    }

    public int getWBGreen1() {
        return MenuValue("pref_wbgreen1_key");
    }

    public int getWBGreen2() {
        return MenuValue("pref_wbgreen2_key");
    }

    /**
     * Index 0 selects the back-camera key and any other index selects the front one; the five
     * getters below follow the same rule.
     */
    public int getBackNoiseModelAo(int index) {
        return (index == 0) ? MenuValue("pref_back_noise_model_ao_key")
                : MenuValue("pref_front_noise_model_ao_key");
    }

    public int getBackNoiseModelAs(int index) {
        return (index == 0) ? MenuValue("pref_back_noise_model_as_key")
                : MenuValue("pref_front_noise_model_as_key");
    }

    public int getBackNoiseModelBo(int index) {
        return (index == 0) ? MenuValue("pref_back_noise_model_bo_key")
                : MenuValue("pref_front_noise_model_bo_key");
    }

    public int getBackNoiseModelBs(int index) {
        return (index == 0) ? MenuValue("pref_back_noise_model_bs_key")
                : MenuValue("pref_front_noise_model_bs_key");
    }

    public int getCustomNoiseModel(int index) {
        return (index == 0) ? MenuValue("pref_back_customnoisemodel_key")
                : MenuValue("pref_front_customnoisemodel_key");
    }

    public int getCustomDenoiseParam(int index) {
        return (index == 0) ? MenuValue("pref_back_customdenoiseparam_key")
                : MenuValue("pref_front_customdenoiseparam_key");
    }

    /**
     * The key is built from num: index 0 and num 2 read "pref_back_denoise_luma_2_key", and index
     * 1 and num 2 read "pref_front_denoise_luma_2_key".
     */
    public int getDenoiseLuma(int index, int num) {
        return (index == 0) ? MenuValue("pref_back_denoise_luma_" + num +
                "_key") : MenuValue("pref_front_denoise_luma_" + num + "_key");
    }

    public int getDenoiseChroma(int index, int num) {
        return (index == 0) ? MenuValue("pref_back_denoise_chroma_" + num +
                "_key") : MenuValue("pref_front_denoise_chroma_" + num + "_key");
    }

    public int getDenoiseRevert(int index, int num) {
        return (index == 0) ? MenuValue("pref_back_denoise_revert_" + num +
                "_key") : MenuValue("pref_front_denoise_revert_" + num + "_key");
    }

    /**
     * Same parsing rules as staticMenuValue, but on this instance's prefs, so it works before any
     * static state is set.
     */
    public int MenuValue(String item) {
        return this.prefs.contains(item) ? Integer.parseInt(this.prefs
                .getString(item, null)) : 0;
    }

    /**
     * Caches the choice in the static sWB; the constructor calls this once, so later changes to
     * the preference need another call.
     */
    public void setWB() {
        sWB = MenuValue("wb_key");
    }

    public void setlibs() {
        sLibs = MenuValue("libs_key");
    }

    public int qhdrf() {
        return MenuValue("pref_qhdrf_key");
    }

    public int qjpg() {
        return MenuValue("pref_qjpg_key");
    }

    /**
     * The checks run in order, so a device with both isXiaomiNote and isXiaomi set gets 1690, not
     * 6400. Only when no flag matches is the stored choice used.
     */
    public int setsblpf() {
        if (isSamsungA == 1)
            return 6400;
        else if (isXiaomiNote == 1)
            return 1690;
        else if (isXiaomi == 1)
            return 6400;
        else {
            return MenuValue("pref_sblpf_key");
        }
    }

    public int setMBLEnable() {
        // The preference is read before the flags are checked, so an unparseable value throws even
        // on devices that get the forced 1.
        int menu = MenuValue("pref_enable_sblp_key");
        if (isSamsungA == 1 || isXiaomiNote == 1)
            return 1;
        else {
            return menu;
        }
    }

    public int setsAWBMode() {
        return MenuValue("pref_awbmode_key");
    }

    public int setsAEMode() {
        return MenuValue("pref_aemode_key");
    }

    public int setsmas() {
        return MenuValue("pref_smas_key");
    }

    public int refocusmp() {
        return MenuValue("pref_refocusmb_key");
    }

    public int cpc() {
        return MenuValue("pref_parameters_camera_key");
    }

    public int pmode() {
        return MenuValue("pref_pmode_key");
    }

    /**
     * Only a config choice of 3 maps to 5. Every other value, including an absent key (0), maps to
     * 7.
     */
    public int ims() {
        return cgc() == 3 ? 5 : 7;
    }

    public int sbe() {
        return MenuValue("pref_sbe_key");
    }

    public int getHDRPlusMulti() {
        return MenuValue("pref_hdrplusmulti_key");
    }

    public int getHDRPlusDenoiseBack() {
        return MenuValue("pref_hdrdenoiseback_key");
    }

    public int getHDRPlusDenoiseFront() {
        return MenuValue("pref_hdrdenoisefront_key");
    }

    public int setsAntibandingMode() {
        return MenuValue("pref_antibandingmode_key");
    }

    public int setsExtraZSLBuffers() {
        // Any nonzero choice becomes 5 extra buffers; 0 or an absent key stays 0.
        return MenuValue("pref_portraitzsl_key") == 0 ? 0 : 5;
    }

    public int setsFrontHDRFix() {
        int ret = MenuValue("pref_fronthdrfix_key");
        // When isHero is 1 the result is 1, whatever is stored.
        if (isHero == 1)
            ret = 1;
        return ret;
    }

    public int setsiwl() {
        return MenuValue("pref_siwl_key");
    }

    public int getBackTuningMode() {
        return MenuValue("pref_back_tuningmode_key");
    }

    public int getFrontTuningMode() {
        return MenuValue("pref_front_tuningmode_key");
    }

    public int cgc() {
        return MenuValue("pref_config_camera_key");
    }

    public int cdng() {
        return MenuValue("pref_compress_dng_key");
    }

    /**
     * A key present in prefs wins and is read with getBoolean, which throws ClassCastException if
     * it was stored as another type. Otherwise the lookup falls to ContentSettings with the given
     * default.
     */
    public final boolean getBooleanSetting(ContentResolver resolver, String key,
            boolean defaultValue) {
        if (prefs.contains(key)) {
            return prefs.getBoolean(key, defaultValue);
        }

        return ContentSettings.getBoolean(resolver, key, defaultValue);
    }

    public final boolean isSmartBurstEnabled() {
        // The stored smart-burst choice only supplies the default. For example, an absent
        // pref_sbe_key passes false, and a "camera:smartburst_enabled" entry in prefs overrides
        // it.
        boolean defaultValue = (sbe() != 0);
        return getBooleanSetting(resolver, "camera:smartburst_enabled",
                defaultValue);
    }

    public final boolean isHybridBurstEnabled() {
        // Because ims() is always 5 or 7, the ims() >= 5 term is always true and the default
        // depends only on sbe().
        boolean defaultValue = (sbe() != 0 && ims() >= 5);
        return getBooleanSetting(resolver, "camera:hybrid_burst_enabled",
                defaultValue);
    }

    public final boolean isZslEnabled() {
        // Uses the same key as isZslEnabledByDefault; only the default passed on differs, false
        // here and true there.
        return getBooleanSetting(resolver, "camera:zsl_enabled", false);
    }

    public final boolean isZslEnabledByDefault() {
        return getBooleanSetting(resolver, "camera:zsl_enabled", true);
    }

    public final boolean isGcamEnabled() {
        // imsMode6 and imsMode7 are not part of this default. When the constructor has set only
        // imsMode7, the default depends on otherGcamMode and hasGcamSupport().
        return getBooleanSetting(resolver, "camera:gcam_enabled", config.features.imsMode1 ||
                config.features.imsMode2 || config.features.imsMode4 || config.features.imsMode3 ||
                config.features.imsMode5 || config.features.otherGcamMode || config.hasGcamSupport());
    }

    public final String getBlacklistedResolutions() {
        // The resolution string is the default only when imsMode2 is set; otherwise the default is
        // empty.
        String defaultValue =
                config.features.imsMode2 ? "2592x1458" : "";
        return ContentSettings.getString(resolver, "camera:blacklisted_resolutions_back",
                defaultValue);
    }

    public final int getMaxImageReaderImageCount() {
        int defaultValue = 5;
        // The camera-parameter choice picks a base count. For example, 3 gives 16, 6 or 7 give -1,
        // and an absent key or an unlisted value gives 5.
        switch (cpc()) {
            case 1:
                defaultValue = 3;
                break;
            case 2:
                defaultValue = 12;
                break;
            case 3:
                defaultValue = 16;
                break;
            case 4:
                defaultValue = 24;
                break;
            case 5:
                defaultValue = 36;
                break;
            case 6:
                defaultValue = -1;
                break;
            case 7:
                defaultValue = -1;
                break;
            case 8:
                defaultValue = 8;
                break;
            default:
                defaultValue = 5;
        }
        // The +2 applies only to the default, not to a value found by ContentSettings. So choice 3
        // gives 18, choice 6 gives 1 and an absent key gives 7.
        return ContentSettings.getInt(resolver, "camera:max_imagereader_image_count",
                defaultValue + 2);
    }

    public final int getMaxHdrPlusBurstFrameCount() {
        int defaultValue = 8;
        // Same mapping idea as above but with different numbers: 6 gives 10, and 7, 8, absent or
        // unlisted values give 8. No offset is added.
        switch (cpc()) {
            case 1:
                defaultValue = 3;
                break;
            case 2:
                defaultValue = 12;
                break;
            case 3:
                defaultValue = 16;
                break;
            case 4:
                defaultValue = 24;
                break;
            case 5:
                defaultValue = 36;
                break;
            case 6:
                defaultValue = 10;
                break;
            case 7:
                defaultValue = 8;
                break;
            case 8:
                defaultValue = 8;
                break;
            default:
                defaultValue = 8;
        }
        // sFrames keeps the preference-derived default, not the value ContentSettings finally
        // returns.
        sFrames = defaultValue;
        return ContentSettings.getInt(resolver, "camera:max_hdr_plus_burst_frame_count",
                defaultValue);
    }

    public final int getMaxHdrPlusImageReaderImageCount() {
        // This call also refreshes sFrames. frameCount is the looked-up value, so an override from
        // ContentSettings changes the default computed here.
        int frameCount = getMaxHdrPlusBurstFrameCount();
        // Counts up to 8 get 2 spare images and larger counts get 4. For example, 8 gives 10 and
        // 16 gives 20.
        int defaultValue = (frameCount <= 8) ?
                frameCount + 2 :
                frameCount + 4;
        return ContentSettings.getInt(resolver, "camera:max_hdr_plus_imagereader_image_count",
                defaultValue);
    }

    public int maxbright() {
        sBright = MenuValue("pref_max_brightness_key");
        return sBright;
    }

    public void loadHexagon() {
        sHexagon = MenuValue("pref_hexagon_key");
    }

    public void lockFrames() {
        lockFrames = MenuValue("pref_lock_frames_key");
    }

    public void loadBitrate() {
        int mBitrate = MenuValue("pref_bitrate_key");
        // An absent key and "0" both give 0, so either one selects the 40000000 fallback.
        if (mBitrate == 0)
            sBitrate = 40000000;
        else
            sBitrate = mBitrate;
    }

    public void isSnapdragon() {
        String brand = Build.MANUFACTURER;
        String device = Build.DEVICE;
        // The device code is compared against fixed literals, or the manufacturer against
        // "Xiaomi". Because equals is called on the literal, a null Build value gives false
        // instead of throwing.
        boolean ret = "dream2qlte".equals(device) || "greatqltesq".equals(device) ||
                "dreamqlte".equals(device) || "star2qlteue".equals(device)
                || "starqlteue".equals(device) || "star2qlte".equals(device)
                || "starqlte".equals(device) || "Xiaomi".equals(brand);
        isSnapdragon = ret ? 1 : 0;
    }

    public void isHero() {
        String device = Build.DEVICE;
        // The flag becomes 1 for any of the three listed device codes and 0 for all others.
        boolean ret = "sagit".equals(device) || "herolte".equals(device)
                || "hero2lte".equals(device);
        isHero = ret ? 1 : 0;
    }

    public void isSD845() {
        String device = Build.DEVICE;
        // All four codes also appear in isSnapdragon's list, so isSD845 being 1 means isSnapdragon
        // is also 1.
        boolean ret = "starqlte".equals(device) || "star2qlte".equals(device)
                || "star2qlteue".equals(device) || "starqlteue".equals(device);
        isSD845 = ret ? 1 : 0;
    }

    public void isSammy() {
        String brand = Build.MANUFACTURER;
        // The comparison is case-sensitive against the lowercase literal.
        boolean ret = "samsung".equals(brand);
        isSammy = ret ? 1 : 0;
    }

    public void isSamsungA() {
        String device = Build.DEVICE;
        boolean ret = "a5xelte".equals(device) || "a7xelte".equals(device)
                || "a5y17lte".equals(device) || "a7y17lte".equals(device)
                || "a5ulte".equals(device) || "jackpotlte".equals(device)
                || "jackpot2lte".equals(device);
        // The flag becomes 1 only for one of the seven listed device codes.
        isSamsungA = ret ? 1 : 0;
    }

    public void isXiaomi() {
        String brand = Build.MANUFACTURER;
        // This uses the same manufacturer test as isSnapdragon, so isXiaomi being 1 also means
        // isSnapdragon is 1. setsblpf and the model getters read this flag.
        isXiaomi = "Xiaomi".equals(brand) ? 1 : 0;
    }

    public void isXiaomiNote() {
        String device = Build.DEVICE;
        // Both device codes map to 1; setsblpf checks this flag before isXiaomi.
        isXiaomiNote = ("kenzo".equals(device) || "kate".equals(device)) ? 1 : 0;
    }
}
