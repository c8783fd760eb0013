// Replacement for the SmartPad notes library's checklist note editor (com.appsrox.smartpad), which no
// registry serves: see NoteActivity.
package com.appsrox.smartpad;

public class ChecklistActivity extends NoteActivity {

    @Override
    protected String type() {
        return "checklist";
    }

    @Override
    protected String bodyHint() {
        return "One item a line";
    }
}
