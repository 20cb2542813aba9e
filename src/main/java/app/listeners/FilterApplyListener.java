/*
 * Applies the filter dialog. It saves the checked category chip ids, sets hasChanges when the sort
 * chip differs from the default, and resets paging to the first page. It then reruns applyFilter
 * on the base list and closes the dialog.
 */
package app.listeners;

import android.view.View;

import asn.ark.miband7.activites.PrimaryScreen;

import java.util.ArrayList;

public final class FilterApplyListener implements View.OnClickListener {
    public final PrimaryScreenNavListener owner;

    public FilterApplyListener(PrimaryScreenNavListener primaryScreenNavListener) {
        this.owner = primaryScreenNavListener;
    }

    @Override
    public final void onClick(View view) {
        this.owner.screen.selectedChipIds = (ArrayList) this.owner.screen.chipGroup.getCheckedChipIds();
        PrimaryScreen primaryScreen = this.owner.screen;
        // hasChanges follows only the sort group, so a changed category selection alone leaves it
        // false.
        primaryScreen.hasChanges = primaryScreen.sortChipGroup.getCheckedChipId() != this.owner.screen.defaultChip.getId();
        this.owner.screen.pageIndex = 0;
        this.owner.screen.pageOffset = 0;
        primaryScreen.applyFilter(primaryScreen.baseItems, primaryScreen.selectedChipIds, primaryScreen.filterItems, primaryScreen.resultItems);
        this.owner.screen.filterDialog.dismiss();
    }
}
