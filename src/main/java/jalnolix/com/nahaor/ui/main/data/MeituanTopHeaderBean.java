/*
 * Holds one line of header text, txt, which reads null until set.
 */
package jalnolix.com.nahaor.ui.main.data;

public class MeituanTopHeaderBean {

    private String txt;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
