package jalnolix.com.nahaor.ui.main.data;

import java.io.Serializable;

/**
 * One column of a tab strip: the title shown, the id sent to the server for that column, an
 * optional type code matched against the order sums, and the count shown beside the title.
 */
public class ShopColumnBean implements Serializable {

    private String title;
    private String id;
    private int type1;
    private int num;

    public ShopColumnBean(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public ShopColumnBean(String title, String id, int type1) {
        this.title = title;
        this.id = id;
        this.type1 = type1;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public int getType1() {
        return type1;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
