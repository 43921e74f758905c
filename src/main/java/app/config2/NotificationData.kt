/*
 * Holds a notification's title, body and image as nullable strings, filled either from Firebase
 * Cloud Messaging notification parameters or, with the no-argument constructor, from device build
 * details. The parameter constructor reads the gcm.n.* payload keys one after another, but only
 * the title, body and image results are stored; every other lookup result is left unused. Nothing
 * is set after construction, since all three fields are read-only vals assigned once in whichever
 * constructor runs.
 */
package app.config2

import android.os.Build
import android.text.TextUtils
import com.google.firebase.messaging.NotificationParams

public class NotificationData {

    public val title: String?
    public val body: String?
    public val image: String?
    public constructor(processor: NotificationParams) {
        // Raw title string from the payload; it may be null, which the String? type allows.
        title = processor.getString("gcm.n.title");
        processor.getLocalizationResourceForKey("gcm.n.title");
        val obj = processor.getLocalizationArgsForKey("gcm.n.title");
        if (obj != null) {
            var obj2 = arrayOfNulls<String>(obj.size);
            val nArray = obj.indices;
            for (n in nArray) {
                obj2[n] = obj[n].toString();
            }
        }
        body = processor.getString("gcm.n.body");
        processor.getLocalizationResourceForKey("gcm.n.body");
        val obj3 = processor.getLocalizationArgsForKey("gcm.n.body");
        if (obj3 != null) {
            var obj5 = arrayOfNulls<String>(obj3.size);
            val nArray3 = obj3.indices;
            for (n2 in nArray3) {
                obj5[n2] = obj3[n2].toString();
            }
        }
        processor.getString("gcm.n.icon");
        // TextUtils.isEmpty is true for null or empty, so gcm.n.sound is read only when
        // gcm.n.sound2 gives nothing.
        if (TextUtils.isEmpty(processor.getString("gcm.n.sound2"))) {
            processor.getString("gcm.n.sound");
        }
        processor.getString("gcm.n.tag");
        processor.getString("gcm.n.color");
        processor.getString("gcm.n.click_action");
        processor.getString("gcm.n.android_channel_id");
        processor.getLink();
        image = processor.getString("gcm.n.image");
        processor.getString("gcm.n.ticker");
        processor.getInteger("gcm.n.notification_priority");
        processor.getInteger("gcm.n.visibility");
        processor.getInteger("gcm.n.notification_count");
        processor.getBoolean("gcm.n.sticky");
        processor.getBoolean("gcm.n.local_only");
        processor.getBoolean("gcm.n.default_sound");
        processor.getBoolean("gcm.n.default_vibrate_timings");
        processor.getBoolean("gcm.n.default_light_settings");
        processor.getLong("gcm.n.event_time");
        processor.getJSONArray("gcm.n.light_settings");
        processor.getVibrateTimings();
    }

    /**
     * Fills the fields from android.os.Build: title gets the Android release string, body the
     * device model and image the manufacturer.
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
