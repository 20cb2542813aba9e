/*
 * Copies one face's server columns into plain fields, once, in the ParseObject constructor;
 * nothing keeps a reference to the row, so later edits stay local to the model. The empty
 * constructor with the setters lets a face be rebuilt field by field instead. getSize and
 * getSizeNew both read the same sizeNew field.
 */
package asn.ark.miband7.models;

import com.parse.ParseObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One watch face, built from a watch_face7 or watch_face7_custom row or from a row of the favs
 * table. It travels in intents as the "object" extra and is stored with Gson.
 */
public class SingleViewModel implements Serializable {

    public String objectId;
    public boolean isAnalog;
    public boolean isDigital;
    public int sizeNew;
    /**
     * The default of 0 keeps getDownloads non-null for a model built with the empty constructor,
     * so FavoritesDbHelper stores "0" for it rather than "null".
     */
    public Integer downloads = 0;
    public String previewFilename;
    public String animatedFileName;
    public String fileName;
    public String language;
    public String dateAdded;
    public String authorName;
    /**
     * This empty default survives when the row has no tags list, so String.join later yields ""
     * instead of failing.
     */
    public ArrayList<String> tags = new ArrayList<>();
    public boolean locked;

    public SingleViewModel() {
    }

    /**
     * A face read from the server starts locked; the custom list unlocks the ones it may show.
     */
    public SingleViewModel(ParseObject object) {
        objectId = object.getObjectId();
        isAnalog = object.getBoolean("analog");
        isDigital = object.getBoolean("digital");
        sizeNew = object.getInt("size");
        downloads = object.getInt("downloads");
        previewFilename = object.getString("preview_name");
        animatedFileName = object.getString("animated_name");
        fileName = object.getString("file_name");
        language = object.getString("language");
        // The row must already be saved: only a saved row has a creation date to format. This is
        // why Faces.saved saves before it builds the model. The US locale keeps the digits ASCII
        // in every device language.
        dateAdded = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(object.getCreatedAt());
        // A missing author column gives the literal text "Null", not a null reference. Faces.row
        // leaves the column out when its author argument is null.
        authorName = object.has("author_name") ? object.getString("author_name") : "Null";
        // The list is copied into a new ArrayList, so the model owns a mutable list that is
        // separate from the row.
        List<String> list = object.getList("tags");
        if (list != null) {
            tags = new ArrayList<>(list);
        }
        locked = true;
    }

    /**
     * This returns the same value as getSizeNew.
     */
    public int getSize() {
        return sizeNew;
    }

    public int getSizeNew() {
        return sizeNew;
    }

    public void setSizeNew(int sizeNew) {
        this.sizeNew = sizeNew;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }

    public String getPreviewFilename() {
        return previewFilename;
    }

    public void setPreviewFilename(String previewFilename) {
        this.previewFilename = previewFilename;
    }

    public void setAnimatedFileName(String animatedFileName) {
        this.animatedFileName = animatedFileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
