/*
 * Serves as a small callback whose behaviour is picked by type: a(Context) reports the app's
 * minSdkVersion as text, apply turns a cursor into either a list of built objects or a has-next
 * flag, and c ignores a task result.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;

public final class CursorConverter implements o8.a_2, a5.a0_2.a_2, ka.f_2.a_2 {
    public final int type;

    public CursorConverter(int type) {
        this.type = type;
    }

    @Override
    public final String a(Context context) {
        // ApplicationInfo can be null; in that case the result is an empty string rather than a
        // number.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public Object apply(Object obj) {
        // Type 1 reads every remaining row. Any other value, including the 0 that
        // ReviewFlowHandler passes, only tests whether another row exists.
        switch (this.type) {
            case 1:
                Cursor cursor = (Cursor) obj;
                ArrayList arrayList = new ArrayList();
                // Each row yields one builder result. Column 1 goes to b, column 2 is read as an
                // int and mapped by d5.a_2.b, and column 3 is Base64 text decoded with default
                // flags into the b bytes, which stay null when the column is null.
                while (cursor.moveToNext()) {
                    s4.j_2.a_2 builder = s4.s_2.a();
                    builder.b(cursor.getString(1));
                    builder.c(d5.a_2.b(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    builder.b = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(builder.a());
                }
                return arrayList;

            default:
                return Boolean.valueOf(((Cursor) obj).moveToNext());
        }
    }

    // The review flow result needs no handling.
    @Override
    public final void c(o8.l_2 task) {
    }
}
