// Replacement for the SmartPad notes library's snapshot note editor (com.appsrox.smartpad), which no
// registry serves: see NoteActivity.
package com.appsrox.smartpad;

public class SnapshotActivity extends NoteActivity {

    @Override
    protected String type() {
        return "snapshot";
    }

    @Override
    protected String bodyHint() {
        return "Caption (no camera here)";
    }
}
