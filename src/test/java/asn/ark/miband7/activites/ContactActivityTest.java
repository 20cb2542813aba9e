/*
 * Drives ContactActivity's mail button through its layout. send types the given text, taps the
 * button and unwraps the chooser to get the inner send intent. The tests then check that intent's
 * action, type, recipient, subject and body, and a third test checks that the back button finishes
 * the screen.
 */
package asn.ark.miband7.activites;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import asn.ark.miband7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    private Intent send(String typed) {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mail_me_content)).setText(typed);
        activity.findViewById(R.id.mail_me).performClick();
        // The button starts a chooser, not the mail intent itself; the chooser carries the mail
        // intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sendMailsWhatWasTyped() {
        Intent mail = send("The face does not sync");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@watchfaces.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback for MI BAND 7 Watch Faces", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The face does not sync", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyFieldSendsEmptyBody() {
        // An empty field gives an empty body string, not a missing extra.
        assertEquals("", send("").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backButtonClosesTheScreen() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        activity.findViewById(R.id.returnBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
