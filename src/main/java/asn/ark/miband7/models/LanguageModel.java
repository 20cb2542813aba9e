package asn.ark.miband7.models;

/**
 * One language chip of the filter sheet: data is the value stored in the "language" column and
 * showData the name the chip shows.
 */
public class LanguageModel {

    public final String data;
    public final String showData;
    public boolean selected;

    public LanguageModel(String data, String showData) {
        this.data = data;
        this.showData = showData;
    }

    public String getShowData() {
        return showData;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
