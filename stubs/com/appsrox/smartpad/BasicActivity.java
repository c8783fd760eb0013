// Replacement for the SmartPad notes library's basic note editor (com.appsrox.smartpad), which no
// registry serves: see NoteActivity.
package com.appsrox.smartpad;

public class BasicActivity extends NoteActivity {

    @Override
    protected String type() {
        return "basic";
    }

    @Override
    protected String bodyHint() {
        return "Text";
    }
}
