package asn.ark.miband7.utils;

/**
 * Values the splash screen reads from the ProbabilityAdsInMIBand7 and messagesForMIBand7 rows.
 */
public final class AppUtils {

    public static int adsProbability;
    public static int total;
    public static int working;
    public static String downloadUrl;
    public static boolean isNativeAd;
    public static boolean nativeCheck;
    public static String[] liveMessages = new String[7];

    private AppUtils() {
    }
}
