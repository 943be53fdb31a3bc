// Stand-in for an interstitial ad service, which is not rebuilt here: it "loads" an empty ad, and
// showing it displays nothing.
package ads;

import android.app.Activity;

public class InterstitialAd {

    private boolean loaded;

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
    }
}
