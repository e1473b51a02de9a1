// Stand-in for the SDK-wide settings class base.sdk.SdkConfig (not a public library):
// AppContext switches debug output on for debug builds.
package base.sdk;

public final class SdkConfig {
    private SdkConfig() {
    }

    public static final class Debug {
        private static volatile boolean enabled;

        private Debug() {
        }

        public static void setEnabled(boolean on) {
            enabled = on;
        }

        public static boolean isEnabled() {
            return enabled;
        }
    }
}
