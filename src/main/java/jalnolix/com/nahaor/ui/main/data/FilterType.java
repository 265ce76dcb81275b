/*
 * Holds a description string and a list of child strings.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class FilterType {
    public String desc;
    public List<String> child;
}
