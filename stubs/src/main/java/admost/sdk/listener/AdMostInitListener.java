// Stand-in for the AdMost SDK (admost.sdk), which the registry does not serve: told how the SDK
// start ended.
package admost.sdk.listener;

public interface AdMostInitListener {

    void onInitCompleted();

    void onInitFailed(int error);
}
