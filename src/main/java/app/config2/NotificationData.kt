package app.config2

import android.os.Build
import android.text.TextUtils
import kc.b_2

public class NotificationData {

    public val title: String?
    public val body: String?
    public val image: String?
    public constructor(processor: b_2) {
        // Only title, body and image are stored; the other gcm.n keys are read without keeping the
        // results.
        title = processor.q("gcm.n.title");
        processor.n("gcm.n.title");
        val obj = processor.l("gcm.n.title");
        if (obj != null) {
            var obj2 = arrayOfNulls<String>(obj.size);
            val nArray = obj.indices;
            for (n in nArray) {
                obj2[n] = obj[n].toString();
            }
        }
        body = processor.q("gcm.n.body");
        processor.n("gcm.n.body");
        val obj3 = processor.l("gcm.n.body");
        if (obj3 != null) {
            var obj5 = arrayOfNulls<String>(obj3.size);
            val nArray3 = obj3.indices;
            for (n2 in nArray3) {
                obj5[n2] = obj3[n2].toString();
            }
        }
        processor.q("gcm.n.icon");
        // The gcm.n.sound key is read only when gcm.n.sound2 is null or empty.
        if (TextUtils.isEmpty(processor.q("gcm.n.sound2"))) {
            processor.q("gcm.n.sound");
        }
        processor.q("gcm.n.tag");
        processor.q("gcm.n.color");
        processor.q("gcm.n.click_action");
        processor.q("gcm.n.android_channel_id");
        processor.k();
        image = processor.q("gcm.n.image");
        processor.q("gcm.n.ticker");
        processor.h("gcm.n.notification_priority");
        processor.h("gcm.n.visibility");
        processor.h("gcm.n.notification_count");
        processor.g("gcm.n.sticky");
        processor.g("gcm.n.local_only");
        processor.g("gcm.n.default_sound");
        processor.g("gcm.n.default_vibrate_timings");
        processor.g("gcm.n.default_light_settings");
        processor.o();
        processor.j();
        processor.r();
    }

    /**
     * Without a payload the fields hold device details: title is the Android release, body the
     * model, image the manufacturer.
     */
    public constructor() {
        val i = Build.VERSION.RELEASE;
        title = i;
        val str = Build.MODEL;
        this.body = str;
        val str2 = Build.MANUFACTURER;
        this.image = str2;
    }
}
