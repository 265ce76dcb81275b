package jalnolix.com.nahaor.views.indexlib.IndexBar.bean;

/**
 * A list entry sorted and grouped by the pinyin of its target text. IndexBar's data helper fills
 * the pinyin and the tag: the pinyin's first letter A-Z, or "#" for anything else.
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The text this entry is sorted by, e.g. a city name. */
    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
