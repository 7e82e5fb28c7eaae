// Stand-in for androidx.ads:ads-identifier, which the registry does not serve: an advertising id
// and whether the user limits ad tracking.
package androidx.ads.identifier;

public abstract class AdvertisingIdInfo {

    public abstract String getId();

    public abstract boolean isLimitAdTrackingEnabled();
}
