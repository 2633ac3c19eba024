// Stand-in for the AdMob ad SDK's loaded ad (com.adsdk.sdk.Ad); the app reads nothing from it.
package com.adsdk.sdk;

public class Ad {
}
