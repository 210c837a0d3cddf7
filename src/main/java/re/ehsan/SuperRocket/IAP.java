/*
 * Handles in-app billing for one premium product that removes ads. The constructor reads the
 * product id and public key from resources and starts the billing helper. When setup reports back,
 * it queries owned items so the launcher's removeAds flag reflects an earlier purchase. openShop
 * starts a purchase flow whose listener also sets removeAds, and dispose releases the helper.
 */
package re.ehsan.SuperRocket;

import Utils.IabHelper;
import Utils.IabResult;
import Utils.Inventory;
import Utils.Purchase;

public class IAP {

    static final String TAG = "<name of your app or activity>";
    /**
     * Static, yet reassigned by each constructor from resources; both listeners compare against
     * it.
     */
    static String SKU_PREMIUM;
    // request code for the purchase flow
    static final int RC_REQUEST = 1337;
    AndroidLauncher launcher;
    // The helper object
    IabHelper mHelper;
    static final int REQUEST_ACHIEVEMENTS = 69;

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Is it a failure?
            if (result.isFailure()) {
                // On failure removeAds is left as it was rather than reset to false.
                return;
            }

            // Do we have the premium upgrade?
            launcher.removeAds = (inventory.hasPurchase(SKU_PREMIUM));
        }
    };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                return;
            }

            // Only the premium product changes state; a purchase of any other SKU is ignored.
            if (purchase.getSku().equals(SKU_PREMIUM)) {
                // bought the premium upgrade! The banner is hidden first, as showAds does
                // nothing once ads are removed.
                launcher.showAds(false);
                launcher.removeAds = true;
            }
        }
    };

    public IAP(AndroidLauncher launcher) {
        this.launcher = launcher;
        // Set before startSetup, because the setup and purchase callbacks read it.
        SKU_PREMIUM = launcher.getResources().getString(R.string.IAP_product_id);

        String base64EncodedPublicKey = launcher.getResources().getString(R.string.IAP_public_key);
        mHelper = new IabHelper(launcher, base64EncodedPublicKey);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                result.isSuccess();

                // Query the items we own.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    public IabHelper getMHelper() {
        return mHelper;
    }

    public void openShop() {
        mHelper.launchPurchaseFlow(launcher, SKU_PREMIUM, RC_REQUEST, mPurchaseFinishedListener, "");
    }

    /**
     * mHelper is not cleared, so getMHelper still returns the disposed helper afterwards.
     */
    public void dispose() {
        mHelper.dispose();
    }
}
