// Stand-in for the billing helper of Google's in-app billing samples, which no registry here
// serves.
package Utils;

import java.util.Set;

/**
 * The SKUs the player owns.
 */
public class Inventory {

    private final Set<String> owned;

    Inventory(Set<String> owned) {
        this.owned = owned;
    }

    public boolean hasPurchase(String sku) {
        return owned.contains(sku);
    }
}
