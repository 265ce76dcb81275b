/*
 * Adapts a city for the option picker: the name is the shown text, the id turned into a string is
 * the value, and the counties become the next column.
 */
package jalnolix.com.nahaor.ui.store.order.hotel.model;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class City implements OptionDataSet {

    public int id;
    public String name;
    public List<County> counties;

    @Override
    public CharSequence getCharSequence() {
        return name;
    }
    @Override
    public String getValue() {
        return String.valueOf(id);
    }
    @Override
    public List<OptionDataSet> getSubs() {
        // Copies into a new list because a List of County is not a List of OptionDataSet under
        // Java generics; a null county list is passed on as null.
        return counties == null ? null : new ArrayList<OptionDataSet>(counties);
    }
}
