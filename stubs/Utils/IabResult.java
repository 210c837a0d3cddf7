// Stand-in for the billing helper of Google's in-app billing samples, which no registry here
// serves.
package Utils;

/**
 * Whether a billing operation succeeded.
 */
public class IabResult {

    private final boolean success;

    /**
     * Holds no response code or message, unlike the samples' class.
     */
    public IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
