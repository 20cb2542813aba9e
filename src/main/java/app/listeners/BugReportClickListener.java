/*
 * Turns the bug-report dialog's text into an email. When the trimmed text is non-empty and the
 * activity has a current model, it builds a SEND intent with a subject, the model id, the preview
 * file name, the SDK level and the text. It then shows a hint toast, opens a chooser and dismisses
 * the dialog. Empty text only shows a toast asking for details, and a null model sends the
 * activity back instead.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import asn.ark.miband7.R;
import asn.ark.miband7.activites.SingleWatchFaceActivity;

public final class BugReportClickListener implements View.OnClickListener {
    public final SingleWatchFaceActivity activity;
    public final EditText input;

    public BugReportClickListener(SingleWatchFaceActivity singleWatchFaceActivity, EditText editText) {
        this.activity = singleWatchFaceActivity;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        SingleWatchFaceActivity singleWatchFaceActivity;
        // Trimming means input made only of spaces counts as empty.
        if (this.input.getText().toString().trim().length() > 0) {
            // The fields below read the model, so a null model returns through onBackPressed
            // before any of them is built.
            if (this.activity.currentModel == null) {
                this.activity.onBackPressed();
                return;
            }
            String[] recipients = "feedback@mail.example".split(",");
            Object[] fields = new Object[5];
            // The subject depends on origin: "custom" picks the custom-face subject, and null or
            // any other value picks the general one.
            String subject = this.activity.origin != null && this.activity.origin.equals("custom") ? "Problem in Custom Watch Face for MI BAND 7" : "Bug Report for MI BAND 7";
            fields[0] = subject;
            // A null objectId becomes the literal text "null" in the body.
            fields[1] = this.activity.currentModel.objectId == null ? "null" : this.activity.currentModel.objectId;
            fields[2] = this.activity.currentModel.getPreviewFilename();
            fields[3] = Build.VERSION.SDK_INT;
            fields[4] = this.input.getText().toString().trim();
            // The body joins fields 1 to 4 with labels, one per line. The message/rfc822 type
            // narrows the chooser to apps that handle mail.
            Intent intent = new Intent("android.intent.action.SEND").putExtra("android.intent.extra.EMAIL", recipients).putExtra("android.intent.extra.SUBJECT", subject).putExtra("android.intent.extra.TEXT", "Model ID :- " + fields[1] + "\n GIFNAME:- " + fields[2] + "\n ANDROID OS:- " + fields[3] + "\n APP Version:1.1.1 \nReason: " + fields[4]).setType("message/rfc822");
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.mail_us), Toast.LENGTH_LONG).show();
            singleWatchFaceActivity = this.activity;
            // createChooser shows the picker each time rather than using a saved default app.
            singleWatchFaceActivity.startActivity(Intent.createChooser(intent, "Choose an email client"));
            singleWatchFaceActivity.dialog.dismiss();
            return;
        }
        singleWatchFaceActivity = this.activity;
        Toast.makeText(singleWatchFaceActivity, singleWatchFaceActivity.getResources().getString(R.string.give_details_about_bug), Toast.LENGTH_LONG).show();
    }
}
