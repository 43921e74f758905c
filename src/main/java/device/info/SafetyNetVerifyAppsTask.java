package device.info;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;

public final class SafetyNetVerifyAppsTask extends BaseTask {
    public final AdvertisingStore callback;

    public SafetyNetVerifyAppsTask(AdvertisingStore advertisingStore) {
        super(0);
        this.callback = advertisingStore;
    }

    public static void onTaskComplete(SafetyNetVerifyAppsTask safetyNetVerifyAppsTask, Task task) {
        safetyNetVerifyAppsTask.handleResult(task);
    }

    private void handleResult(Task<SafetyNetApi.VerifyAppsUserResponse> task) {
        Integer num;
        if (task.isSuccessful() && task.getResult() != null) {
            if (task.getResult().isVerifyAppsEnabled()) {
                num = 1;
            } else {
                num = 0;
            }
            this.callback.setValue(num);
        }
    }

    @Override
    public final void run() {
        this.callback.setValue(null);
        Task<SafetyNetApi.VerifyAppsUserResponse> isVerifyAppsEnabled = SafetyNet.getClient(AdvertisingStore.getContext(this.callback)).isVerifyAppsEnabled();
        isVerifyAppsEnabled.addOnFailureListener(new androidx.fragment.app.f_2(16, this, null));
        isVerifyAppsEnabled.addOnCompleteListener(CallbackExecutors.EXECUTOR, new androidx.fragment.app.f_2(0, this, null));
    }
}
