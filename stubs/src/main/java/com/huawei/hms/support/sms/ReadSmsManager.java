// Stand-in for the Huawei SMS reading SDK (HMS Account Kit's ReadSmsManager), which the registry
// does not serve. Starting a user consent succeeds at once, but no SMS ever arrives through it,
// so the SMS_RETRIEVED broadcast is never sent and the user types the code.
package com.huawei.hms.support.sms;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

public final class ReadSmsManager {

    private ReadSmsManager() {
    }

    /**
     * Both arguments are ignored here, and the task reports success without any consent step
     * running.
     */
    public static Task<Void> startConsent(Activity activity, String phoneNumber) {
        return new Task<Void>() {
            @Override
            public boolean isComplete() {
                return true;
            }

            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public Void getResult() {
                return null;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public Task<Void> addOnCompleteListener(OnCompleteListener<Void> listener) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
                return this;
            }
        };
    }
}
