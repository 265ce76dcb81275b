package jalnolix.com.nahaor.views.filter.interfaces;

/**
 * Told by a drop-down menu adapter when a choice in one of its menus is made.
 */
public interface OnFilterDoneListener {
    /**
     * @param position the index of the menu (tab) the choice was made in
     * @param title    the text of the chosen entry
     * @param urlValue the value the adapter attaches to it
     */
    void onFilterDone(int position, String title, String urlValue);
}
