/*
 * Gson target for the upload answer. Field names match the JSON keys, which is why source_src
 * keeps its underscore, and a missing code reads as 0.
 */
package jalnolix.com.nahaor.utils;

public class UploadImgResultBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String source_src;

        public String getSource_src() {
            return source_src;
        }

        public void setSource_src(String source_src) {
            this.source_src = source_src;
        }
    }
}
