// Stand-in for the billing helper of Google's in-app billing samples, which no registry here
// serves.
package Utils;

/**
 * A completed purchase of one SKU.
 */
public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
