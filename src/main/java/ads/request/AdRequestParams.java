/*
 * Holds the values of one ad request as public fields, each tagged with a JsonKey annotation that
 * gives the name it is serialized under. Callers fill an instance by writing fields directly after
 * construction, and the constructor only puts every field into a known starting state. The final
 * lists, maps and nested objects are created once in the constructor and are filled in place,
 * because their references can never be swapped. Boxed fields start as null and primitive fields
 * start at zero or false, so only the boxed ones can tell a field that was never set apart from a
 * real zero.
 */
package ads.request;

import ads_mobile_sdk.m83;

import android.os.Bundle;

import config.ParentAdConfig;
import config.ParentCommonConfig;

import json.CldObject;
import json.SignalBundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Setter;

import serialization.JsonKey;

public final class AdRequestParams {

    /**
     * Starts as the string "0" rather than null, so code that reads it before a real id is written
     * sees "0".
     */
    @JsonKey("adid_p")
    public String adId;

    /**
     * Final and created empty by the constructor, so callers add entries to this list instead of
     * assigning a new one. Because AdSizeBundle has value equality, contains and remove match
     * entries by width, height and fluid flag, not by identity.
     */
    @JsonKey("valid_ad_sizes")
    public final ArrayList<AdSizeBundle> validAdSizes;

    @JsonKey("is_greater_than_max_allowed_banner_size")
    public boolean greaterThanMaxBannerSize;

    @JsonKey("rafmt")
    public String renderFormat;

    /**
     * Boxed Boolean, so it has three states: null until a caller sets it, then true or false.
     */
    @JsonKey("inline_adaptive_slot")
    public Boolean inlineAdaptiveSlot;

    @JsonKey("format")
    public String format;

    @JsonKey("fluid")
    public String fluid;

    @JsonKey("sz")
    public String slotSize;

    @JsonKey("u_sd")
    public float screenDensity;

    /**
     * The screen and viewport sizes are plain ints that start at 0, so a 0 here can mean either a
     * value that was never written or a real zero size.
     */
    @JsonKey("sw")
    public int screenWidth;

    @JsonKey("sh")
    public int screenHeight;

    @JsonKey("u_w")
    public int viewportWidth;

    @JsonKey("u_h")
    public int viewportHeight;

    @JsonKey("u_so")
    public String screenOrientation;

    /**
     * Starts as the empty string, not null, as do mediationState, packageName and jsVersion.
     */
    @JsonKey("slotname")
    public String slotName;

    @JsonKey("rbv")
    public Boolean renderBannerVersion;

    @JsonKey("rbi")
    public Boolean renderBannerId;

    /**
     * Plain long that stays 0L until a caller writes a timestamp.
     */
    @JsonKey("start_signals_timestamp")
    public long startSignalsTimestamp;

    /**
     * Starts null, unlike the final lists, so a caller must assign a new list before adding
     * keywords.
     */
    @JsonKey("kw")
    public ArrayList<String> keywords;

    /**
     * The four safe-area values and the four rounded-corner values below are boxed Integers that
     * all start null, so each side or corner can be left unset on its own.
     */
    @JsonKey("sam_l")
    public Integer safeAreaLeft;

    @JsonKey("sam_t")
    public Integer safeAreaTop;

    @JsonKey("sam_r")
    public Integer safeAreaRight;

    @JsonKey("sam_b")
    public Integer safeAreaBottom;

    @JsonKey("rc_tl")
    public Integer roundedCornerTopLeft;

    @JsonKey("rc_tr")
    public Integer roundedCornerTopRight;

    @JsonKey("rc_bl")
    public Integer roundedCornerBottomLeft;

    @JsonKey("rc_br")
    public Integer roundedCornerBottomRight;

    /**
     * Plain int starting at 0, as underAgeOfConsent does; neither one can hold null.
     */
    @JsonKey("tag_for_child_directed_treatment")
    public int childDirectedTreatment;

    @JsonKey("tfat")
    public Integer tagForAdultTreatment;

    @JsonKey("eco")
    public SignalBundle ecoBundle;

    @JsonKey("test_request")
    public boolean testRequest;

    @JsonKey("d_imp_hdr")
    public boolean deferImpressionHeader;

    @JsonKey("ppid")
    public String publisherProvidedId;

    @JsonKey("url")
    public String url;

    /**
     * A Set, so duplicate URLs collapse to a single entry; it starts null and must be assigned
     * before use.
     */
    @JsonKey("neighboring_content_urls")
    public Set<String> neighboringContentUrls;

    /**
     * Starts null; callers assign a map before putting targeting pairs into it.
     */
    @JsonKey("custom_targeting")
    public Map<String, String> customTargeting;

    @JsonKey("request_agent")
    public String requestAgent;

    @JsonKey("tag_for_under_age_of_consent")
    public int underAgeOfConsent;

    @JsonKey("max_ad_content_rating")
    public String maxAdContentRating;

    @JsonKey("arek")
    public String arekToken;

    /**
     * Starts as "" while mediationStateMap starts null; the two are separate fields under
     * different keys.
     */
    @JsonKey("ms")
    public String mediationState;

    /**
     * Final and empty after construction; types are appended in place.
     */
    @JsonKey("ad_types")
    public final ArrayList<String> adTypes;

    /**
     * A LinkedHashMap, so iteration follows the order in which adapters were first added. Putting
     * the same key again replaces its value but keeps its original position, and because the field
     * is final the map is filled rather than replaced.
     */
    @JsonKey("installed_adapter_data")
    public final Map<String, AdapterData> installedAdapterData;

    @JsonKey("app_switched")
    public Boolean appSwitched;

    /**
     * Final list that starts empty and is filled in place.
     */
    @JsonKey("android_permissions")
    public final ArrayList<String> androidPermissions;

    /**
     * Built in the constructor with new PersonalInfo(0); the field is final, so this reference
     * never changes for the life of the request.
     */
    @JsonKey("pii")
    public final PersonalInfo personalInfo;

    @JsonKey("quality_signals")
    public QualitySignals qualitySignals;

    @JsonKey("am")
    public int audioMode;

    @JsonKey("ma")
    public boolean mediaAutoplay;

    @JsonKey("sp")
    public boolean supportsPlayback;

    /**
     * Plain int starting at 0, while its min, max and percent companions are boxed and start null,
     * so only the companions can be absent.
     */
    @JsonKey("muv")
    public int userVisibility;

    @JsonKey("muv_min")
    public Integer userVisibilityMin;

    @JsonKey("muv_max")
    public Integer userVisibilityMax;

    @JsonKey("muv_percent")
    public Double userVisibilityPercent;

    @JsonKey("rm")
    public int requestMode;

    @JsonKey("riv")
    public int rendererVersion;

    /**
     * A new instance carries a volume of 0.0F and a muted flag of false until a caller writes
     * them.
     */
    @JsonKey("android_app_volume")
    public float appVolume;

    @JsonKey("android_app_muted")
    public boolean appMuted;

    /**
     * Built with new DeviceInfo(0) and never reassigned, because it is final.
     */
    @JsonKey("device")
    public final DeviceInfo device;

    /**
     * The only field without a JsonKey annotation, so it has no serialized name of its own; it
     * starts null.
     */
    public List<m83> extraSignals;

    /**
     * Plain long starting at 0L, like startSignalsTimestamp, whereas clientEoidTimestamp is a
     * boxed Long that starts null.
     */
    @JsonKey("cldut")
    public long cldUploadTimestamp;

    @JsonKey("fwd_cld")
    public String forwardedCld;

    @JsonKey("fwd_cld_obj")
    public CldObject forwardedCldObject;

    @JsonKey("fwd_common_cld")
    public String forwardedCommonCld;

    @JsonKey("fwd_common_cld_obj")
    public SignalBundle forwardedCommonCldObject;

    /**
     * Starts as a new empty Bundle rather than null, so callers can put values straight into it.
     */
    @JsonKey("shared_pref")
    public Bundle sharedPreferences;

    @JsonKey("gct")
    public String gctToken;

    @JsonKey("de")
    public String debugExperiment;

    @JsonKey("collect_response_logs")
    public Boolean collectResponseLogs;

    /**
     * Plain int starting at 0, like linkedDevice.
     */
    @JsonKey("test_mode")
    public int testMode;

    @JsonKey("linked_device")
    public int linkedDevice;

    @JsonKey("inspector_extras")
    public String inspectorExtras;

    @JsonKey("risd")
    public Integer renderInfoSdkDepth;

    @JsonKey("omid_v")
    public String omidVersion;

    @JsonKey("client_omid_v")
    public String clientOmidVersion;

    @JsonKey("client_omid_p")
    public String clientOmidPartner;

    @JsonKey("pn")
    public String packageName;

    @JsonKey("vc")
    public Integer versionCode;

    @JsonKey("an")
    public String appName;

    @JsonKey("vnm")
    public String versionName;

    @JsonKey("dl")
    public String deepLink;

    @JsonKey("request_id")
    public String requestId;

    @JsonKey("rtb")
    public String realTimeBidding;

    @JsonKey("gmp_app_id")
    public String gmpAppId;

    @JsonKey("fbs_aiid")
    public String firebaseInstanceId;

    @JsonKey("fbs_aeid")
    public String firebaseAppEventId;

    @JsonKey("apm_id_origin")
    public String apmIdOrigin;

    @JsonKey("app_wp_code")
    public String appWpCode;

    @JsonKey("app_code")
    public String appCode;

    @JsonKey("js")
    public String jsVersion;

    /**
     * Final and set to false in the constructor, so every instance carries false under this key.
     */
    @JsonKey("is_nonagon")
    public final boolean nonagon;

    /**
     * Starts true, the only boolean field in the class whose default is true.
     */
    @JsonKey("is_decagon")
    public boolean decagon;

    @JsonKey("extra_caps")
    public String extraCaps;

    @JsonKey("target_api")
    public Integer targetApi;

    @JsonKey("ev")
    public String eventVersion;

    /**
     * Built with new SdkEnvironment(0) and final.
     */
    @JsonKey("sdk_env")
    public final SdkEnvironment sdkEnvironment;

    @JsonKey("cog")
    public Boolean cogEnabled;

    @JsonKey("coh")
    public Boolean cohEnabled;

    @JsonKey("gl")
    public String geoCountry;

    @JsonKey("dgl")
    public String deviceGeoCountry;

    @JsonKey("simulator")
    public Boolean simulator;

    @JsonKey("is_latchsky")
    public boolean latchsky;

    @JsonKey("hl")
    public String hostLanguage;

    @JsonKey("client_hl")
    public String clientHostLanguage;

    /**
     * Final list that starts empty and is filled in place.
     */
    @JsonKey("hl_list")
    public final ArrayList<String> hostLanguages;

    @JsonKey("dlc")
    public String dynamicLoadConfig;

    @JsonKey("mv")
    public String mediationVersion;

    @JsonKey("submodel")
    public String deviceSubmodel;

    @JsonKey("is_bstar")
    public Boolean bstar;

    @JsonKey("build_api_level")
    public Integer buildApiLevel;

    @JsonKey("osver")
    public String osVersion;

    @JsonKey("carrier")
    public String carrier;

    @JsonKey("cnt")
    public Integer contentCount;

    @JsonKey("gnt")
    public Integer genericNetworkType;

    @JsonKey("pt")
    public Integer placementType;

    @JsonKey("eid")
    public String experimentId;

    @JsonKey("support_transparent_background")
    public Boolean supportTransparentBackground;

    @JsonKey("session_id")
    public String sessionId;

    @JsonKey("ad_unit_quality_signals")
    public AdUnitQualitySignals adUnitQualitySignals;

    /**
     * Starts null, unlike sharedPreferences, which starts as an empty Bundle.
     */
    @JsonKey("extras")
    public Bundle extras;

    @JsonKey("native_version")
    public Integer nativeVersion;

    @JsonKey("native_templates")
    public List<String> nativeTemplates;

    @JsonKey("native_custom_templates")
    public List<String> nativeCustomTemplates;

    @JsonKey("enable_native_media_orientation")
    public Boolean enableNativeMediaOrientation;

    @JsonKey("native_media_orientation")
    public String nativeMediaOrientation;

    @JsonKey("use_custom_mute")
    public Boolean useCustomMute;

    @JsonKey("ccg_on")
    public Boolean customControlGroupOn;

    @JsonKey("sccg_dir")
    public Integer ccgDirection;

    @JsonKey("sccg_tap")
    public Boolean ccgTap;

    /**
     * Starts null; VideoOptions' no-argument constructor gives startMuted true with the other two
     * flags false when a caller wants those defaults.
     */
    @JsonKey("video")
    public VideoOptions videoOptions;

    @JsonKey("disable_image_loading")
    public Boolean disableImageLoading;

    @JsonKey("preferred_ad_choices_position")
    public Integer preferredAdChoicesPosition;

    @JsonKey("nrwv")
    public Integer nativeRewardedVersion;

    @JsonKey("ibrr")
    public Boolean interstitialBannerRefreshRate;

    @JsonKey("iconad")
    public Boolean iconAd;

    @JsonKey("picture_in_picture")
    public Boolean pictureInPicture;

    @JsonKey("iconad_placement")
    public Integer iconAdPlacement;

    @JsonKey("iconad_faids")
    public String iconAdFaIds;

    @JsonKey("correlation_id")
    public String correlationId;

    @JsonKey("uses_media_view")
    public Boolean usesMediaView;

    @JsonKey("ins_pn")
    public String installPackageName;

    @JsonKey("ini_pn")
    public String initPackageName;

    @JsonKey("signal_type")
    public String signalType;

    @JsonKey("scar")
    public Boolean scar;

    @JsonKey("ppt_p13n")
    public Integer personalizationTier;

    @JsonKey("lft")
    public Integer lastFetchTime;

    @JsonKey("p_signals")
    public Map<String, String> partnerSignals;

    @JsonKey("is_sdk_preload")
    public Boolean sdkPreload;

    @JsonKey("dspct")
    public Integer demandSidePercent;

    @JsonKey("l_signals")
    public SignalBundle loaderSignals;

    @JsonKey("holding_hand")
    public String holdingHand;

    @JsonKey("idh")
    public Boolean inDeviceHold;

    @JsonKey("phone_orientation")
    public Integer phoneOrientation;

    @JsonKey("parent_ad_config")
    public ParentAdConfig parentAdConfig;

    /**
     * Map that starts null and must be assigned before entries are put into it.
     */
    @JsonKey("m_state")
    public Map<String, String> mediationStateMap;

    @JsonKey("max_num_ads")
    public Integer maxNumAds;

    @JsonKey("csrb_output")
    public CsrbOutput csrbOutput;

    @JsonKey("parent_common_config")
    public ParentCommonConfig parentCommonConfig;

    @Setter
    @JsonKey("tsi")
    private Long timeSinceInstall;

    /**
     * Private and null until enableS2sRequestRate sets it; this class offers no other way to write
     * it.
     */
    @JsonKey("s2s_rr")
    private Integer s2sRequestRate;

    @JsonKey("ic")
    private Boolean inlineCapable;

    @JsonKey("isi")
    public Boolean isInterstitial;

    @JsonKey("max_shd_s")
    public Integer maxShadowSeconds;

    @JsonKey("max_w")
    public Integer maxWidth;

    @JsonKey("max_h")
    public Integer maxHeight;

    @JsonKey("pcr")
    public Boolean preConsentRequired;

    @JsonKey("cpr")
    public Boolean consentPromptRequired;

    @JsonKey("client_eoid")
    public String clientEoid;

    @JsonKey("client_eoid_timestamp")
    public Long clientEoidTimestamp;

    /**
     * Creates each final collection and nested object in a local first, then assigns every field
     * exactly once, as Java requires for final fields before the constructor ends.
     */
    public AdRequestParams() {
        ArrayList<AdSizeBundle> sizes = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        LinkedHashMap<String, AdapterData> adapters = new LinkedHashMap<>();
        ArrayList<String> permissions = new ArrayList<>();
        PersonalInfo info = new PersonalInfo(0);
        DeviceInfo deviceInfo = new DeviceInfo(0);
        Bundle prefs = new Bundle();
        SdkEnvironment environment = new SdkEnvironment(0);
        ArrayList<String> languages = new ArrayList<>();
        adId = "0";
        validAdSizes = sizes;
        greaterThanMaxBannerSize = false;
        renderFormat = null;
        inlineAdaptiveSlot = null;
        format = null;
        fluid = null;
        slotSize = null;
        screenDensity = 0.0F;
        screenWidth = 0;
        screenHeight = 0;
        viewportWidth = 0;
        viewportHeight = 0;
        screenOrientation = null;
        slotName = "";
        renderBannerVersion = null;
        renderBannerId = null;
        startSignalsTimestamp = 0L;
        keywords = null;
        safeAreaLeft = null;
        safeAreaTop = null;
        safeAreaRight = null;
        safeAreaBottom = null;
        roundedCornerTopLeft = null;
        roundedCornerTopRight = null;
        roundedCornerBottomLeft = null;
        roundedCornerBottomRight = null;
        childDirectedTreatment = 0;
        tagForAdultTreatment = null;
        ecoBundle = null;
        testRequest = false;
        deferImpressionHeader = false;
        publisherProvidedId = null;
        url = null;
        neighboringContentUrls = null;
        customTargeting = null;
        requestAgent = null;
        underAgeOfConsent = 0;
        maxAdContentRating = null;
        arekToken = null;
        mediationState = "";
        adTypes = types;
        installedAdapterData = adapters;
        appSwitched = null;
        androidPermissions = permissions;
        personalInfo = info;
        qualitySignals = null;
        audioMode = 0;
        mediaAutoplay = false;
        supportsPlayback = false;
        userVisibility = 0;
        userVisibilityMin = null;
        userVisibilityMax = null;
        userVisibilityPercent = null;
        requestMode = 0;
        rendererVersion = 0;
        appVolume = 0.0F;
        appMuted = false;
        device = deviceInfo;
        cldUploadTimestamp = 0L;
        forwardedCld = null;
        forwardedCldObject = null;
        forwardedCommonCld = null;
        forwardedCommonCldObject = null;
        sharedPreferences = prefs;
        gctToken = null;
        debugExperiment = null;
        collectResponseLogs = null;
        testMode = 0;
        linkedDevice = 0;
        inspectorExtras = null;
        renderInfoSdkDepth = null;
        omidVersion = null;
        clientOmidVersion = null;
        clientOmidPartner = null;
        packageName = "";
        versionCode = null;
        appName = null;
        versionName = null;
        deepLink = null;
        requestId = null;
        realTimeBidding = null;
        extraSignals = null;
        gmpAppId = null;
        firebaseInstanceId = null;
        firebaseAppEventId = null;
        apmIdOrigin = null;
        appWpCode = null;
        appCode = null;
        jsVersion = "";
        nonagon = false;
        decagon = true;
        extraCaps = null;
        targetApi = null;
        eventVersion = null;
        sdkEnvironment = environment;
        cogEnabled = null;
        cohEnabled = null;
        geoCountry = null;
        deviceGeoCountry = null;
        simulator = null;
        latchsky = false;
        hostLanguage = null;
        clientHostLanguage = null;
        hostLanguages = languages;
        dynamicLoadConfig = null;
        mediationVersion = null;
        deviceSubmodel = null;
        bstar = null;
        buildApiLevel = null;
        osVersion = null;
        carrier = null;
        contentCount = null;
        genericNetworkType = null;
        placementType = null;
        experimentId = null;
        supportTransparentBackground = null;
        sessionId = null;
        adUnitQualitySignals = null;
        extras = null;
        nativeVersion = null;
        nativeTemplates = null;
        nativeCustomTemplates = null;
        enableNativeMediaOrientation = null;
        nativeMediaOrientation = null;
        useCustomMute = null;
        customControlGroupOn = null;
        ccgDirection = null;
        ccgTap = null;
        videoOptions = null;
        disableImageLoading = null;
        preferredAdChoicesPosition = null;
        nativeRewardedVersion = null;
        interstitialBannerRefreshRate = null;
        iconAd = null;
        pictureInPicture = null;
        iconAdPlacement = null;
        iconAdFaIds = null;
        correlationId = null;
        usesMediaView = null;
        installPackageName = null;
        initPackageName = null;
        signalType = null;
        scar = null;
        personalizationTier = null;
        lastFetchTime = null;
        partnerSignals = null;
        sdkPreload = null;
        demandSidePercent = null;
        loaderSignals = null;
        holdingHand = null;
        inDeviceHold = null;
        phoneOrientation = null;
        parentAdConfig = null;
        mediationStateMap = null;
        maxNumAds = null;
        csrbOutput = null;
        parentCommonConfig = null;
        timeSinceInstall = null;
        s2sRequestRate = null;
        inlineCapable = null;
        isInterstitial = null;
        maxShadowSeconds = null;
        maxWidth = null;
        maxHeight = null;
        preConsentRequired = null;
        consentPromptRequired = null;
        clientEoid = null;
        clientEoidTimestamp = null;
    }

    /**
     * Sets the rate to 1 whatever it held before; calling it again leaves the same value, and
     * nothing in this class sets it back to null.
     */
    public final void enableS2sRequestRate() {
        s2sRequestRate = 1;
    }

}
