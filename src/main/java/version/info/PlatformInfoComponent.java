/*
 * A registration component whose create method does one of two things, chosen by the variant given
 * at construction. For variant 0, the target is cast to VersionExtractor and then read as a
 * MultiExtractor. Its kind selects a value read from the Context the registry supplies, and that
 * value is paired with name in a LibraryVersion. For any other variant, the target is treated as a
 * RegistrationWrapper, and its delegate is created inside a Trace section labelled with name.
 */
package version.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import components.RegistrationComponent;
import components.RegistrationWrapper;
import extractors.MultiExtractor;
import app.crashreport.ComponentRegistry;

public final class PlatformInfoComponent implements RegistrationComponent {
    /**
     * Zero selects version extraction, and every other value selects delegation.
     */
    public final int variant;
    /**
     * The expected runtime type depends on variant: a VersionExtractor for 0, a
     * RegistrationWrapper otherwise.
     */
    public final Object target;
    public final String name;

    public PlatformInfoComponent(Object obj, int i, String str) {
        this.variant = i;
        this.name = str;
        this.target = obj;
    }

    @Override // components.RegistrationComponent
    public final Object create(ComponentRegistry componentRegistry) {
        String str;
        switch (this.variant) {
            case 0:
                VersionExtractor extractor = (VersionExtractor) this.target;
                Context context = (Context) componentRegistry.getDependency(Context.class);
                // Kind 11 reads targetSdkVersion, 12 reads minSdkVersion, 13 reads a device form
                // factor, and any other kind reads the installer package name.
                switch (((MultiExtractor) extractor).kind) {
                    case 11:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // A null ApplicationInfo yields an empty string, so a LibraryVersion is
                        // still built, since its constructor rejects only null.
                        if (applicationInfo != null) {
                            str = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        } else {
                            str = "";
                            break;
                        }
                    case 12:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        if (applicationInfo2 != null) {
                            str = String.valueOf(applicationInfo2.minSdkVersion);
                            break;
                        } else {
                            str = "";
                            break;
                        }
                    case 13:
                        // The checks run in order and the first feature present wins, so a device
                        // reporting both television and watch gives "tv". If none of the four is
                        // present, the result is "".
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            str = "tv";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            str = "watch";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            str = "auto";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            str = "embedded";
                            break;
                        } else {
                            str = "";
                            break;
                        }
                    default:
                        // A null installer name becomes an empty string before reaching
                        // LibraryVersion.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            str = FirebaseCommonRegistrar.a(installerPackageName);
                            break;
                        } else {
                            str = "";
                            break;
                        }
                }
                return new LibraryVersion(this.name, str);
            default:
                RegistrationWrapper registrationWrapper = (RegistrationWrapper) this.target;
                try {
                    Trace.beginSection(this.name);
                    // endSection sits in finally, so it runs even when the delegate throws,
                    // keeping it paired with beginSection on this thread.
                    return registrationWrapper.delegate.create(componentRegistry);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
