// Stand-in for an app store's in-app billing service interface (the store is not available
// here). The app only binds to it and keeps the interface: it asks it nothing, so nothing here
// can report a purchase, and the app stays unpaid.
package market.billing.service.remote;

import android.os.IBinder;
import android.os.IInterface;

public interface MarketBillingService extends IInterface {

    final class Callback {
        private Callback() {
        }

        /** The interface over the binder handed to onServiceConnected; null for none. */
        public static MarketBillingService asInterface(IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
