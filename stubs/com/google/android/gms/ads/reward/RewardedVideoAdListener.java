// Stand-in for the Google Mobile Ads SDK's rewarded video callbacks, under the SDK's shortened
// names: H() loaded, u() opened, i() started, j() completed, a(RewardItem) rewarded, t() closed,
// k() left the app, c(int) failed to load.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void a(RewardItem reward);

    void c(int errorCode);

    void i();

    void j();

    void k();

    void t();

    void u();

    void H();
}
