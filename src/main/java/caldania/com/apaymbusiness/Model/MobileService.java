/*
 * Read-only service name, null unless the field is filled from outside the class.
 */
package caldania.com.apaymbusiness.Model;

/** A mobile-money service. */
public class MobileService {
    private String name;

    public String getName() {
        return name;
    }
}
