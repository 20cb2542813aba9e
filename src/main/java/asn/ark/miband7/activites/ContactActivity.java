/*
 * Feedback form: the back button closes the screen, and the mail button packs the typed text into
 * an email send intent and opens a chooser of email apps.
 */
package asn.ark.miband7.activites;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import asn.ark.miband7.R;

public class ContactActivity extends AppCompatActivity {

    public Button mailButton;
    public EditText mailContentInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ImageButton backButton = findViewById(R.id.returnBtn);
        mailButton = findViewById(R.id.mail_me);
        mailContentInput = findViewById(R.id.mail_me_content);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // EXTRA_EMAIL takes a String array, so the recipient string is split on commas;
                // with no comma the array holds one address.
                String[] address = "feedback@watchfaces.example".split(",");
                String subjectText = "Feedback for MI BAND 7 Watch Faces";
                // The body is read at tap time, so an empty field sends an empty message body.
                String bodyText = mailContentInput.getText().toString();
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, address);
                email.putExtra(Intent.EXTRA_SUBJECT, subjectText);
                email.putExtra(Intent.EXTRA_TEXT, bodyText);
                // message/rfc822 is the email message MIME type, so the chooser offers apps that
                // handle email.
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, "Choose an email client"));
            }
        });
    }
}
