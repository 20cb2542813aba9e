/*
 * Sends a problem report from the single watch face help dialog by email. When the trimmed text is
 * nonempty, it opens an email chooser with a fixed recipient list, a subject built from the
 * subject argument, and a body holding the OS level, an app version and the problem text.
 * Otherwise a toast asks for details.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceActivity;

public final class SingleWatchFaceReportProblemClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;
    public final EditText problemText;
    public final String subject;

    public SingleWatchFaceReportProblemClickListener(SingleWatchFaceActivity owner, EditText editText, String subject) {
        this.activity = owner;
        this.problemText = editText;
        this.subject = subject;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.problemText;
        // Whitespace-only input such as "   " trims to length 0, so it goes to the toast branch
        // and leaves the dialog open.
        if (editText.getText().toString().trim().length() > 0) {
            // Splitting on commas gives the String[] that EXTRA_EMAIL expects; a single address
            // yields a one-element array.
            String[] split = "feedback@mail.example".split(",");
            SingleWatchFaceActivity singleWatchFaceActivity = this.activity;
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.EMAIL", split);
            intent.putExtra("android.intent.extra.SUBJECT", "Problem with "+this.subject + " " + "for MI BAND 7");
            intent.putExtra("android.intent.extra.TEXT", "ANDROID OS:- " + Build.VERSION.SDK_INT + "\n APP Version:" + "1.1.1" + " \n" + "Problem: " + editText.getText().toString().trim());
            // The message/rfc822 type narrows the chooser toward email apps.
            intent.setType("message/rfc822");
            Toast.makeText(singleWatchFaceActivity, singleWatchFaceActivity.getResources().getString(R.string.mail_us), Toast.LENGTH_LONG).show();
            singleWatchFaceActivity.startActivity(Intent.createChooser(intent, "Choose an email client"));
            // The dialog closes only after a report has been handed to the chooser.
            singleWatchFaceActivity.helpDialog.dismiss();
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.give_details_about_problem), Toast.LENGTH_LONG).show();
    }
}
