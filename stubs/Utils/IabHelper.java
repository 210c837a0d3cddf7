// Stand-in for the billing helper of Google's in-app billing samples, which no registry here
// serves. Nothing is billed: setup succeeds, the inventory holds only what was bought, and the
// purchase screen answers unpaid unless a test's own call has made the SKU payable.
package Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    static final String PREFERENCES = "Utils.IabHelper";
    static final String OWNED = "owned";
    static final String PAYABLE = "payable";

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final SharedPreferences store;
    private int purchaseRequestCode = -1;
    private String purchaseSku;
    private OnIabPurchaseFinishedListener purchaseListener;

    /**
     * The key is ignored; the samples' helper verifies purchase signatures with it.
     */
    public IabHelper(Context context, String base64PublicKey) {
        store = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Lets the purchase screen take payment for the SKU. Only tests call this.
     */
    public static void makePayable(Context context, String sku) {
        SharedPreferences store = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        add(store, PAYABLE, sku);
    }

    private static void add(SharedPreferences store, String key, String sku) {
        Set<String> skus = new HashSet<>(store.getStringSet(key, new HashSet<String>()));
        skus.add(sku);
        store.edit().putStringSet(key, skus).apply();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true));
    }

    /**
     * The inventory is read in the background; the listener hears it on the main thread.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        mainThread.post(new Runnable() {
            public void run() {
                Inventory inventory = new Inventory(store.getStringSet(OWNED, new HashSet<String>()));
                listener.onQueryInventoryFinished(new IabResult(true), inventory);
            }
        });
    }

    /**
     * Starts the purchase screen for result. Its answer is to be handed to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        purchaseRequestCode = requestCode;
        purchaseSku = sku;
        purchaseListener = listener;
        activity.startActivityForResult(new Intent("Utils.IabHelper.PURCHASE").putExtra("sku", sku), requestCode);
    }

    /**
     * Returns false for a result that is not the purchase screen's. An OK from the screen buys
     * the SKU only when it is payable; anything else is reported as a failed purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode)
            return false;
        purchaseRequestCode = -1;
        // The data is never read, so a null one still pays, where the samples' helper fails it.
        boolean paid = resultCode == Activity.RESULT_OK
                && store.getStringSet(PAYABLE, new HashSet<String>()).contains(purchaseSku);
        if (paid)
            add(store, OWNED, purchaseSku);
        purchaseListener.onIabPurchaseFinished(new IabResult(paid), paid ? new Purchase(purchaseSku) : null);
        return true;
    }

    /**
     * No billing service is bound, so there is nothing to release.
     */
    public void dispose() {
    }
}
