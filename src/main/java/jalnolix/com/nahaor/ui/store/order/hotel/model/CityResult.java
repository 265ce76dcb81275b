/*
 * Holds a public list named provinces whose entries are City objects.
 */
package jalnolix.com.nahaor.ui.store.order.hotel.model;

import java.util.List;

public class CityResult {

    public List<City> provinces;
}
