// Stand-in for the Obsalio push SDK, which can't be had here: an in-app message as the SDK
// hands it to ObsalioInAppMessageBroadcastReceiver. The app reads none of its fields.
package com.obsalio;

public class ObsalioInAppMessage {
}
