// Replacement for the SmartPad notes library's password screen (com.appsrox.smartpad), which no
// registry serves: asks the password and, when it is right, opens the activity named by the extra
// "class" on the note in the extra "_id". Views are built in code.
package com.appsrox.smartpad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText password = new EditText(this);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SmartPad.authenticate(password.getText().toString())) {
                    password.setError("Wrong password");
                    return;
                }
                Intent it = new Intent(AuthActivity.this, (Class<?>) getIntent().getSerializableExtra("class"));
                it.putExtra("_id", getIntent().getLongExtra("_id", 0));
                startActivity(it);
                finish();
            }
        });
        layout.addView(password);
        layout.addView(ok);
        setContentView(layout);
    }
}
