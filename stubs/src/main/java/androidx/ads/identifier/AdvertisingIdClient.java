// Stand-in for androidx.ads:ads-identifier, which the registry does not serve. The id comes from
// an advertising id provider app, and there is none on this device: the provider is reported
// unavailable and getAdvertisingIdInfo's future fails, as the library's does without a provider.
package androidx.ads.identifier;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        return false;
    }

    public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        final ExecutionException failure = new ExecutionException(
                new IllegalStateException("No compatible advertising id provider is installed"));
        return new ListenableFuture<AdvertisingIdInfo>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public AdvertisingIdInfo get() throws ExecutionException {
                throw failure;
            }

            @Override
            public AdvertisingIdInfo get(long timeout, TimeUnit unit) throws ExecutionException {
                throw failure;
            }
        };
    }
}
