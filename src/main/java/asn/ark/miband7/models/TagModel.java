package asn.ark.miband7.models;

/**
 * One tag chip: data is the tag searched for and showdata the text the chip shows.
 */
public class TagModel {

    public final String data;
    public final String showdata;
    public boolean selected;

    public TagModel(String data, String showdata) {
        this.data = data;
        this.showdata = showdata;
    }

    public String getShowdata() {
        return showdata;
    }

    public String getQuery() {
        return data;
    }
}
