/*
 * Click handler that opens the RandomScroll activity. The screen held by the given
 * PrimaryScreenNavListener serves both as the launching activity and as the Intent's context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import asn.ark.miband7.activites.RandomScroll;

public final class OpenRandomScrollListener implements View.OnClickListener {
    public final PrimaryScreenNavListener host;

    public OpenRandomScrollListener(PrimaryScreenNavListener primaryScreenNavListener) {
        this.host = primaryScreenNavListener;
    }

    @Override
    public final void onClick(View view) {
        PrimaryScreenNavListener primaryScreenNavListener = this.host;
        primaryScreenNavListener.screen.startActivity(new Intent(primaryScreenNavListener.screen, RandomScroll.class));
    }
}
