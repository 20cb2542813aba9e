/*
 * Opens ContactActivity on click, using the PrimaryScreen held by the owning nav listener both to
 * launch it and as the Intent's context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import asn.ark.miband7.activites.ContactActivity;

public final class ContactClickListener implements View.OnClickListener {
    public final PrimaryScreenNavListener owner;

    public ContactClickListener(PrimaryScreenNavListener primaryScreenNavListener) {
        this.owner = primaryScreenNavListener;
    }

    @Override
    public final void onClick(View view) {
        this.owner.screen.startActivity(new Intent(this.owner.screen, ContactActivity.class));
    }
}
