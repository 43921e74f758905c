package device.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.util.DisplayMetrics;

import app.coroutines.ToStringHelper;
import app.util2.ObfuscatedHelpers;
import errors.InfoUnavailableException;
import model.InfoType;
import util.json.JsonMap;

import java.io.Serializable;

public final class DeviceInfoAgent extends InfoBase {
    public final int type;
    public final Context context;

    public DeviceInfoAgent(Context context, int i) {
        super(getInfoTypeForType(i));
        this.type = i;
        this.context = context;
    }

    // Maps the collector type to the info type it reports.
    private static InfoType getInfoTypeForType(int i) {
        switch (i) {
            case 1:
                return InfoType.ScreenSize;
            case 2:
                return InfoType.DeveloperTools;
            case 3:
                return InfoType.BootCount;
            case 4:
                return InfoType.OS_ID;
            case 5:
                return InfoType.UnknownSources;
            case 6:
                return InfoType.VpnConnection;
            case 7:
                return InfoType.ScreenColorDepth;
            default:
                return InfoType.AccessibilityServices;
        }
    }

    public final Integer readIntSetting() {
        try {
            int i = this.type;
            Context context = this.context;
            if (i == 2) {
                int state;
                state = Settings.Secure.getInt(context.getContentResolver(), "development_settings_enabled", 0);
                if ((state == 1) || (state == 0)) {
                    return Integer.valueOf(state);
                }
                throw new InfoUnavailableException(ObfuscatedHelpers.appendInt("Unknown result state: ", state));
            } else if (i == 3) {
                try {
                    return Settings.Global.getInt(context.getContentResolver(), "boot_count");
                } catch (Settings.SettingNotFoundException e) {
                    throw new InfoUnavailableException(e.getMessage());
                }
            } else {
                throw new InfoUnavailableException("Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String readStringSetting() {
        int i = this.type;
        Context context = this.context;
        if (i == 4) {
            String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (string != null) {
                return string;
            }
            return null;
        } else if (i != 1) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            double density = displayMetrics.density;
            return density >= 4.0d ? "~640 dpi" : density >= 3.0d ? "~480 dpi" : density >= 2.0d ? "~320 dpi" : density >= 1.5d ? "~240 dpi" : density >= 1.0d ? "~160 dpi" : "~120 dpi";
        } else {
            DisplayMetrics displayMetrics2 = context.getResources().getDisplayMetrics();
            return ToStringHelper.concat("", displayMetrics2.widthPixels, "", displayMetrics2.heightPixels);
        }
    }

    @Override
    public final Serializable collectExtras() {
        try {
            if (this.type == 0) {
                JsonMap jsonMap = (JsonMap) super.collectExtras();
                if (jsonMap != null) {
                    try {
                        String packages;
                        boolean enabled = false;
                        int accessibilityEnabled = Settings.Secure.getInt(this.context.getApplicationContext().getContentResolver(), "accessibility_enabled");
                        if (accessibilityEnabled == 1) {
                            enabled = true;
                        }
                        if (enabled) {
                            packages = Settings.Secure.getString(this.context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
                        } else {
                            packages = null;
                        }
                        jsonMap.put("enabled", enabled);
                        if (!(packages == null || packages.length() == 0)) {
                            jsonMap.put("packages", packages);
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        throw new InfoUnavailableException(e.getMessage());
                    }
                }
                return jsonMap;
            }
            return super.collectExtras();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Serializable getValue() {
        switch (this.type) {
            case 0:
                return new JsonMap();
            case 1:
                return readStringSetting();
            case 2:
                return readIntSetting();
            case 3:
                return readIntSetting();
            case 4:
                return readStringSetting();
            case 7:
                return readStringSetting();
            case 6:
                ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
                NetworkCapabilities networkCapabilities = null;
                if (connectivityManager != null) {
                    networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                }
                // Transport 4 is NetworkCapabilities.TRANSPORT_VPN.
                return Boolean.valueOf((networkCapabilities == null || !networkCapabilities.hasTransport(4)) ? false : true);
            case 5:
                return readIntSetting();
            default:
                return readStringSetting();
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
