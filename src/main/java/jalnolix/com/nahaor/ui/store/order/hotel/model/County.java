/*
 * Adapts a county to a picker option: its name is the shown text and its id, as a string, is the
 * value. getSubs returns null, so a county has no sub-options.
 */
package jalnolix.com.nahaor.ui.store.order.hotel.model;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class County implements OptionDataSet {

    public String name;
    public int id;
    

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
        return null;
    }
}
