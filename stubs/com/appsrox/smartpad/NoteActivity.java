// Replacement for the SmartPad notes library's editors (com.appsrox.smartpad), which no registry
// serves: the screen shared by the three note kinds. It makes a new note of its kind, or shows the
// note named by the long extra "_id", and saves the title and text. Views are built in code.
package com.appsrox.smartpad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.appsrox.smartpad.model.Note;

public abstract class NoteActivity extends Activity {

    private Note note;
    EditText title;
    EditText body;

    /**
     * "basic", "checklist" or "snapshot".
     */
    protected abstract String type();

    /**
     * What the text field asks for.
     */
    protected abstract String bodyHint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        note = new Note(getIntent().getLongExtra("_id", 0));
        note.load(SmartPad.db);
        note.setType(type());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new EditText(this);
        title.setHint("Title");
        title.setText(note.getTitle());
        body = new EditText(this);
        body.setHint(bodyHint());
        body.setText(note.getBody());
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                note.setTitle(title.getText().toString());
                note.setBody(body.getText().toString());
                note.save(SmartPad.db);
                finish();
            }
        });
        layout.addView(title);
        layout.addView(body);
        layout.addView(save);
        setContentView(layout);
    }
}
