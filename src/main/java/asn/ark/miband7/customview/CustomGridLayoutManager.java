package asn.ark.miband7.customview;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The two-column grid that every watch-face list uses.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager() {
        super(2);
    }
}
