/*
 * Reports the current platform target by always returning the fixed string "fabric".
 */
package architectury_inject_glitchfall_common_7d02d1c04223411aa6e38927cb44c3c6_d27cec79478adb8e3d368c480bd0562e95151e7b11824fd2a1cd94c57563ec84glitchfallcommon1211130devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() { return "fabric"; }
}
