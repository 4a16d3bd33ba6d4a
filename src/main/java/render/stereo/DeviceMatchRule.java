/*
 * Describes a device by manufacturer, model, device and product strings plus a version range.
 * matches treats each null field as a wildcard and requires every non-null field to equal its
 * argument exactly, case-sensitively, so a rule with all four null matches anything. The version
 * bounds are stored but not read by matches.
 */
package render.stereo;

public class DeviceMatchRule {
    public String manufacturer;
    public String model;
    public String device;
    public String product;
    public int minVersion;
    public int maxVersion;

    public DeviceMatchRule(String manufacturer, String model, String device, String product,
                    int minVersion, int maxVersion) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.device = device;
        this.product = product;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
    }

    /**
     * Example: a rule with only manufacturer set matches every model from that manufacturer, while
     * a null argument fails any field the rule does set.
     */
    public boolean matches(String manufacturer, String model, String device, String product) {
        if (this.manufacturer != null && !this.manufacturer.equals(manufacturer)) {
            return false;
        }
        if (this.model != null && !this.model.equals(model)) {
            return false;
        }
        if (this.device != null && !this.device.equals(device)) {
            return false;
        }
        if (this.product != null && !this.product.equals(product)) {
            return false;
        }
        return true;
    }
}
