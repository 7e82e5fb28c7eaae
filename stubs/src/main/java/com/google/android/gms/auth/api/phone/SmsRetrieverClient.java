// Stand-in for the SMS Retriever API (com.google.android.gms:play-services-auth-api-phone), which
// the registry does not serve. Starting a user consent succeeds, but no SMS ever
// arrives through it, so the SMS_RETRIEVED broadcast is never sent and the user types the code.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsUserConsent(String senderAddress) {
        return Tasks.forResult(null);
    }
}
