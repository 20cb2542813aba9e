/*
 * Keeps favourite faces in a local SQLite table, matched by file name. addFavourite writes one row
 * of text columns per call, removeFavourite deletes every row with that file name, and isFavourite
 * reports whether at least one such row exists. Nothing is unique apart from id, so adding a face
 * twice stores two rows, and a single remove clears both. Every value is stored as TEXT, so
 * numbers and booleans come back as strings such as "120" or "true".
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import asn.ark.miband7.models.SingleViewModel;

/**
 * The favs table of favourite faces. FavoritesScreen reads its columns by position, so they stay
 * in this order: id, then the eleven fields from size to author.
 */
public class FavoritesDbHelper extends SQLiteOpenHelper {

    public static final String TABLE = "favs";

    public FavoritesDbHelper(Context context) {
        // The schema is at version 1 and onUpgrade is empty, so raising the version would leave
        // the existing table as it is.
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are read by position elsewhere, so a new column must go at the end.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, size TEXT, preview TEXT,"
                + " date TEXT, animated TEXT, downloads TEXT, file_name TEXT, language TEXT, analog TEXT,"
                + " digital TEXT, tags TEXT, author TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavourite(SingleViewModel model) {
        ContentValues values = new ContentValues();
        values.put("size", String.valueOf(model.getSizeNew()));
        values.put("preview", model.getPreviewFilename());
        values.put("date", model.getDateAdded());
        values.put("animated", model.animatedFileName);
        values.put("downloads", String.valueOf(model.getDownloads()));
        values.put("file_name", model.getFileName());
        values.put("language", model.getLanguage());
        // String.valueOf turns the booleans into "true" or "false".
        values.put("analog", String.valueOf(model.isAnalog));
        values.put("digital", String.valueOf(model.isDigital));
        // The tags are stored as one comma-joined string, for example "anime,red"; an empty tag
        // list stores "".
        values.put("tags", String.join(",", model.tags));
        values.put("author", model.authorName);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void removeFavourite(SingleViewModel model) {
        // Rows are matched on file_name alone, so every row for that face is removed.
        getWritableDatabase().delete(TABLE, "file_name = ?", new String[]{model.getFileName()});
    }

    public boolean isFavourite(SingleViewModel model) {
        // Try-with-resources closes the cursor on both return and exception, and moveToFirst is
        // true as soon as one matching row exists.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id"}, "file_name = ?",
                new String[]{model.getFileName()}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }
}
