/*
 * Stand-in for jaaksi's pickerview 1.x (org.jaaksi.pickerview), which no registry serves: one
 * option of an OptionPicker column: its text, its value, and the options of the next column
 * under it (null or empty when none).
 */
package org.jaaksi.pickerview.dataset;

import java.util.List;

public interface OptionDataSet {

    CharSequence getCharSequence();

    String getValue();

    List<? extends OptionDataSet> getSubs();
}
