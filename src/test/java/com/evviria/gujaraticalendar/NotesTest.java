/*
 * Works the Notes tab of DayActivity through the SmartPad classes. Notes are written straight into
 * SmartPad.db by note, or through the editor activities, which are found with Host.started and
 * built with Host.open. The day screen is then built again, or paused and resumed, so its list
 * shows the change. Rows are read from the list's cursor, and dialog choices go through the latest
 * AlertDialog.
 */
package com.evviria.gujaraticalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.appsrox.smartpad.AuthActivity;
import com.appsrox.smartpad.BasicActivity;
import com.appsrox.smartpad.ChecklistActivity;
import com.appsrox.smartpad.SmartPad;
import com.appsrox.smartpad.SnapshotActivity;
import com.appsrox.smartpad.model.Note;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The day screen's Notes tab (FragmentNote) on the SmartPad replacement. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * The controller is kept rather than the activity, so backToDay can pause and resume the same
     * screen.
     */
    ActivityController<DayActivity> day;

    @Before
    public void today() {
        // Every test loads the day list and selects today, the 15th, so notes saved below fall on
        // the day shown.
        App.setSettings(App.Settings.IsFirstLaunch, "No");
        DataService.GetDays();
        App.selDay = App.Today;
    }

    private void openDay() {
        day = Robolectric.buildActivity(DayActivity.class).setup();
        idle();
    }

    private void backToDay() {
        // Coming back from an editor is imitated by pausing and resuming the same screen; the
        // checks after it expect the list to show what the editor saved.
        day.pause().resume();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return day.get().findViewById(R.id.note_list);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's cursor in list order, not from views, so rows off screen
        // count too.
        for (int i = 0; i < list().getCount(); i++) {
            Cursor row = (Cursor) list().getItemAtPosition(i);
            titles.add(row.getString(row.getColumnIndexOrThrow("title")));
        }
        return titles;
    }

    private void click(int id) {
        day.get().findViewById(id).performClick();
    }

    private static void choose(int item) {
        // Clicks the item at that index in the dialog shown last.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static Note note(String type, String title) throws InterruptedException {
        // Note(0) is not yet stored; save writes it to SmartPad.db and gives it the id that later
        // checks read with getId.
        Note note = new Note(0);
        note.setType(type);
        note.setTitle(title);
        note.save(SmartPad.db);
        // The 5 ms pause keeps apart the times of notes saved one after another, which the sort
        // order checks depend on.
        Thread.sleep(5);
        return note;
    }

    /** The editor's fields, built in code: title, text, Save. */
    private static ViewGroup form(Activity editor) {
        // With no layout ids, fields are reached by their index under the content view's first
        // child.
        return (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void save(Activity editor, String title, String text) {
        ((EditText) form(editor).getChildAt(0)).setText(title);
        ((EditText) form(editor).getChildAt(1)).setText(text);
        form(editor).getChildAt(2).performClick();
    }

    @Test
    public void newNoteOfEachKindIsListedForTheDay() throws Exception {
        openDay();
        // The three arrays line up with the dialog item chosen: 0 basic, 1 checklist, 2 snapshot,
        // each with its editor class and list icon.
        Class<?>[] editors = {BasicActivity.class, ChecklistActivity.class, SnapshotActivity.class};
        String[] kinds = {"basic", "checklist", "snapshot"};
        int[] icons = {R.drawable.document, R.drawable.checklist, R.drawable.pictures};
        for (int kind = 0; kind < 3; kind++) {
            click(R.id.new_btn);
            choose(kind);
            Intent intent = Host.started();
            assertEquals(editors[kind].getName(), intent.getComponent().getClassName());
            save(Host.open(intent), "note " + kind, "milk\nbread");
            backToDay();
            // Each saved note adds one row and the newest sits at position 0, so that row must be
            // this kind's note.
            assertEquals(kind + 1, list().getCount());
            Cursor row = (Cursor) list().getItemAtPosition(0);
            assertEquals(kinds[kind], row.getString(row.getColumnIndexOrThrow("type")));
            View shown = list().getChildAt(0);
            assertEquals("note " + kind, ((TextView) shown.findViewById(android.R.id.text1)).getText().toString());
            assertEquals(icons[kind], shadowOf(((ImageView) shown.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
            // The second line begins with the note's date, which is today's.
            assertTrue(((TextView) shown.findViewById(android.R.id.text2)).getText().toString().startsWith("Mar 15, 2022"));
        }
    }

    @Test
    public void tabListsTheSelectedDayAndAllListsEveryNote() throws Exception {
        note("basic", "today's");
        // Position 7 of the day list is the 14th, which has no notes, so the tab lists none until
        // All notes shows every note.
        App.selDay = DataService.GetDays().get(7);
        assertEquals("14", App.selDay.Day);
        openDay();
        assertEquals(0, list().getCount());
        click(R.id.btnAllNotes);
        assertEquals(Arrays.asList("today's"), titles());
    }

    @Test
    public void sortDialogReordersByModifiedTitleAndCreated() throws Exception {
        note("basic", "b");
        Note c = note("basic", "c");
        note("basic", "a");
        c.setBody("edited");
        c.save(SmartPad.db);
        openDay();
        // The notes are saved b, c, a in that order, with c edited last. Item 0 sorts by last
        // change, newest first, giving c, a, b; item 1 sorts by title, giving a, b, c; item 2
        // sorts by creation, giving b, c, a.
        assertEquals(Arrays.asList("c", "a", "b"), titles());
        click(R.id.sort_btn);
        choose(1);
        assertEquals(Arrays.asList("a", "b", "c"), titles());
        click(R.id.sort_btn);
        choose(2);
        assertEquals(Arrays.asList("b", "c", "a"), titles());
        click(R.id.sort_btn);
        choose(0);
        assertEquals(Arrays.asList("c", "a", "b"), titles());
    }

    @Test
    public void tappingANoteOpensItAndALockedOneAsksThePassword() throws Exception {
        Note shopping = note("checklist", "shopping");
        openDay();
        // The note's id is passed as the click's row id, which is the note the tab opens.
        list().performItemClick(list().getChildAt(0), 0, shopping.getId());
        Intent intent = Host.started();
        assertEquals(ChecklistActivity.class.getName(), intent.getComponent().getClassName());
        Activity editor = Host.open(intent);
        assertEquals("shopping", ((EditText) form(editor).getChildAt(0)).getText().toString());
        save(editor, "shopping list", "milk");
        // Loading the note afresh from the database shows that Save wrote the new title.
        Note saved = new Note(shopping.getId());
        saved.load(SmartPad.db);
        assertEquals("shopping list", saved.getTitle());

        RuntimeEnvironment.getApplication().getSharedPreferences("smartpad", Context.MODE_PRIVATE)
                .edit().putString("password", "1234").commit();
        // A password in the smartpad preferences and a locked category holding shopping make
        // opening that note go through AuthActivity.
        SmartPad.db.execSQL("INSERT INTO categories (name, locked) VALUES (?, ?)", new Object[]{"private", 1});
        SmartPad.db.execSQL("UPDATE notes SET category_id = last_insert_rowid() WHERE _id = ?", new Object[]{shopping.getId()});
        Note locked = note("basic", "diary");
        // diary is locked on its own row rather than by its category, and it also needs the
        // password.
        SmartPad.db.execSQL("UPDATE notes SET locked = 1 WHERE _id = ?", new Object[]{locked.getId()});
        FragmentNote.openNote(shopping.getId(), day.get());
        assertEquals(AuthActivity.class.getName(), Host.started().getComponent().getClassName());

        FragmentNote.openNote(locked.getId(), day.get());
        Activity auth = Host.open(Host.started());
        EditText password = (EditText) form(auth).getChildAt(0);
        password.setText("0000");
        form(auth).getChildAt(1).performClick();
        // A wrong password starts nothing and sets an error on the field.
        assertNull(Host.started());
        assertEquals("Wrong password", password.getError().toString());
        password.setText("1234");
        form(auth).getChildAt(1).performClick();
        // The right password starts the note's editor, carrying the note's id in the _id extra.
        intent = Host.started();
        assertEquals(BasicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(locked.getId(), intent.getLongExtra("_id", 0));
    }

    @Test
    public void contextMenuDeletesAndEdits() throws Exception {
        note("basic", "b");
        note("basic", "a");
        openDay();
        // The top row is a, the newer note; item 1 deletes it, then item 0 on the remaining b
        // opens its editor.
        list().getChildAt(0).performLongClick();
        choose(1);
        assertEquals(Arrays.asList("b"), titles());
        list().getChildAt(0).performLongClick();
        choose(0);
        assertEquals(BasicActivity.class.getName(), Host.started().getComponent().getClassName());
    }

    @Test
    public void monthGridShowsTheDaysNoteCount() throws Exception {
        note("basic", "x");
        App.setSettings(App.Settings.DefaultView, "Month");
        GridView grid = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.gridViewCustom);
        // Cell 12 is the 15th, today, and its symbol line reads 1: for the day's one note.
        assertEquals("1:", ((TextView) grid.getChildAt(12).findViewById(R.id.DaySymbolCSP)).getText().toString());
    }

    @Test
    public void adIsLoadedUnderAShortListAndHiddenUnderALongOne() throws Exception {
        openDay();
        AdView ad = day.get().findViewById(R.id.adView);
        // With no notes the ad view is shown with its text; after three notes the list is long
        // enough that the ad is hidden.
        assertEquals("Ad", ad.getText().toString());
        note("basic", "1");
        note("basic", "2");
        note("basic", "3");
        backToDay();
        assertEquals(View.GONE, ad.getVisibility());
    }
}
