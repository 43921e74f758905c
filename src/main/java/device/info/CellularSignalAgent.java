package device.info;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import analytics.PermissionUtil;
import model.InfoType;
import store.ViewGroupUtils;
import text.StringDecoder;

import java.io.Serializable;
import java.util.List;

public final class CellularSignalAgent extends InfoBase {
    public final Context context;
    public final ViewGroupUtils reporter;
    public final TelephonyManager telephonyManager;

    public CellularSignalAgent(Context context, InfoRepository infoRepository, TelephonyManager telephonyManager) {
        super(InfoType.AgentSignalStrengthCellular);
        this.context = context;
        this.reporter = infoRepository;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final Serializable getValue() {
        try {
            String result;
            report(StringDecoder.decode(new byte[]{}));
            int sdkInt = Build.VERSION.SDK_INT;
            TelephonyManager telephonyManager = this.telephonyManager;
            if (telephonyManager == null) {
                throw new MissingTelephonyException(StringDecoder.decode(new byte[]{}));
            }
            Context context = this.context;
            if (sdkInt >= 29 || PermissionUtil.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                if (!(sdkInt < 29 || PermissionUtil.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION"))) {
                    report(StringDecoder.decode(new byte[]{}));
                    throw new SPayStorage(StringDecoder.decode(new byte[]{}));
                }
                StringBuilder sb = new StringBuilder();
                if (telephonyManager.getSimState() == 1) {
                    throw new MissingTelephonyException(StringDecoder.decode(new byte[]{}));
                }
                List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
                if (allCellInfo == null) {
                    report(StringDecoder.decode(new byte[]{}));
                    return StringDecoder.decode(new byte[]{});
                }
                for (int index = 0; index < allCellInfo.size(); index++) {
                    if (allCellInfo.get(index).isRegistered()) {
                        String storedSignal = getStoredSignal();
                        if (storedSignal != null && storedSignal.equals("0")) {
                            report(StringDecoder.decode(new byte[]{}));
                        }
                        StringBuilder cellType = new StringBuilder();
                        boolean isWcdma = allCellInfo.get(index) instanceof CellInfoWcdma;
                        if (isWcdma) {
                            sb.append(((CellInfoWcdma) telephonyManager.getAllCellInfo().get(index)).getCellSignalStrength().getDbm());
                            sb.append(StringDecoder.decode(new byte[]{}));
                            cellType.append(StringDecoder.decode(new byte[]{}));
                        } else if (allCellInfo.get(index) instanceof CellInfoGsm) {
                            sb.append(((CellInfoGsm) telephonyManager.getAllCellInfo().get(index)).getCellSignalStrength().getDbm());
                            sb.append(StringDecoder.decode(new byte[]{}));
                            cellType.append(StringDecoder.decode(new byte[]{}));
                        } else if (allCellInfo.get(index) instanceof CellInfoLte) {
                            sb.append(((CellInfoLte) telephonyManager.getAllCellInfo().get(index)).getCellSignalStrength().getDbm());
                            sb.append(StringDecoder.decode(new byte[]{}));
                            cellType.append(StringDecoder.decode(new byte[]{}));
                        } else {
                            sb = new StringBuilder(StringDecoder.decode(new byte[]{}));
                            report(StringDecoder.decode(new byte[]{}));
                        }
                        if (cellType.length() > 0) {
                            report(cellType.toString());
                        }
                    }
                }
                if (sb.length() == 0) {
                    result = StringDecoder.decode(new byte[]{});
                } else {
                    result = sb.toString();
                }
                return result;
            }
            report(StringDecoder.decode(new byte[]{}));
            throw new SPayStorage(StringDecoder.decode(new byte[]{}));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void report(String str) {
        this.reporter.put(InfoType.AgentSignalTypeCellular, str);
    }

    public final String getStoredSignal() {
        return (String) this.reporter.get(InfoType.AgentSignalTypeCellular, StoreDefaults.maxAge);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
