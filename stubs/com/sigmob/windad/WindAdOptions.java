// Stand-in for the Sigmob ad SDK's start options: the app's id and key.
package com.sigmob.windad;

public class WindAdOptions {
    public WindAdOptions(String appId, String appKey) {
    }
}
