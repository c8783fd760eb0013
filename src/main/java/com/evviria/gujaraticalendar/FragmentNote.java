/*
 * Shows the user's notes in a list, by default only those for the day in App.selDay, or for today
 * when its TimeStamp is null, and lets the user create, sort, open and delete them. onCreateView
 * finds the views, takes the shared SmartPad.db handle and builds two dialogs that share one
 * listener, which tells them apart by comparing the dialog instance. bindNotes builds a fresh
 * cursor adapter and runs on first creation, on each onResume and from the all-notes button.
 * Opening a row goes through openNote, which checks the note's and its category's lock before
 * choosing the editor or AuthActivity.
 */
package com.evviria.gujaraticalendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.FontAwesome.Example.ButtonAwesome;
import com.appsrox.smartpad.AuthActivity;
import com.appsrox.smartpad.BasicActivity;
import com.appsrox.smartpad.ChecklistActivity;
import com.appsrox.smartpad.SmartPad;
import com.appsrox.smartpad.SnapshotActivity;
import com.appsrox.smartpad.model.Category;
import com.appsrox.smartpad.model.Note;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.Calendar;

public class FragmentNote extends Fragment implements AdapterView.OnItemClickListener{

    private ListView noteList;
    private TextView emptyView;
    private ButtonAwesome newBtn, allBtn;
    private ButtonAwesome sortBtn;

    private AlertDialog newBtnDialog;
    private AlertDialog sortBtnDialog;

    private SQLiteDatabase db;

    /**
     * Reused for every row by the view binder: cal is reset to each row's created_time and df
     * formats it, so no objects are made per row.
     */
    private final DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    private final Calendar cal = Calendar.getInstance();

    AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragmentnote, container, false);

        // Any exception here is only printed, so the view is still built and returned.
        try {
            getActivity().getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViews(v);

        // Must be set before bindNotes runs below, because both of its queries read db.
        db = SmartPad.db;

        // One builder makes both dialogs: each create() takes the title and items set so far, so
        // the second setTitle and setItems change only sortBtnDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Choose an Option");
        builder.setItems(R.array.new_note_arr, dialogListener);

        newBtnDialog = builder.create();

        builder.setTitle("Sort by");
        builder.setItems(R.array.sort_options_arr, dialogListener);

        sortBtnDialog = builder.create();

        noteList.setOnItemClickListener(this);
        noteList.setEmptyView(emptyView);

        registerForContextMenu(noteList);

        // Assigned before bindNotes, which shows or hides this banner depending on the row count.
        mAdView = (AdView) v.findViewById(R.id.adView);

        bindNotes(false);

        return v;
    }

    private void findViews(View v) {
        noteList = (ListView) v.findViewById(R.id.note_list);
        emptyView = (TextView) v.findViewById(android.R.id.empty);
        newBtn = (ButtonAwesome) v.findViewById(R.id.new_btn);
        allBtn = (ButtonAwesome) v.findViewById(R.id.btnAllNotes);

        //noinspection ConstantConditions
        newBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newBtnDialog.show();
            }
        });

        sortBtn = (ButtonAwesome) v.findViewById(R.id.sort_btn);
        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBtnDialog.show();
            }
        });

        allBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindNotes(true);
            }
        });
    }

    /**
     * which is the index of the tapped item. For newBtnDialog, indices 0, 1 and 2 of new_note_arr
     * open the basic, checklist and snapshot editors. For sortBtnDialog the index goes through
     * getOrderBy, and the new cursor replaces the current adapter's cursor, which changeCursor
     * closes.
     */
    private final DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog == newBtnDialog) {
                Intent it = new Intent();
                switch (which) {
                    case 0:
                        it.setClass(getContext(), BasicActivity.class);
                        break;
                    case 1:
                        it.setClass(getContext(), ChecklistActivity.class);
                        break;
                    case 2:
                        it.setClass(getContext(), SnapshotActivity.class);
                        break;
                }
                startActivity(it);
            }
            else if (dialog == sortBtnDialog) {
                Cursor c = Note.list(db, null, getOrderBy(which));
                ((SimpleCursorAdapter) noteList.getAdapter()).changeCursor(c);
            }
        }
    };

    /**
     * p_isAll true lists every note; false lists notes for the selected day's timestamp, falling
     * back to the current time. Both use the default sort index from SmartPad, mapped through
     * getOrderBy.
     */
    public void bindNotes(boolean p_isAll) {

        Cursor c =
                p_isAll == true ?
                        Note.list(db, null, getOrderBy(SmartPad.getDefaultSort()))
                        : Note.listDate(db, (App.selDay.TimeStamp != null) ? App.selDay.TimeStamp : Calendar.getInstance().getTime(), null, getOrderBy(SmartPad.getDefaultSort()));
        // Columns title, type and created_time fill text1, icon and text2 of row_note;
        // CursorAdapter also needs the cursor to carry an _id column, which becomes the row id
        // passed to clicks.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(
                getContext(), R.layout.row_note, c,
                new String[]{"title", "type", "created_time"},
                new int[]{android.R.id.text1, R.id.icon, android.R.id.text2});

        // Returning true marks text2 and icon as bound here; returning false for text1 leaves its
        // default text binding. created_time is read as epoch milliseconds and shown with a medium
        // date and short time. The type string picks the icon, and res stays 0 for any other type.
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                switch (view.getId()) {
                    case android.R.id.text2:
                        cal.setTimeInMillis(cursor.getLong(columnIndex));
                        ((TextView) view).setText(df.format(cal.getTime()));
                        return true;
                    case R.id.icon:
                        String type = cursor.getString(columnIndex);
                        int res = 0;
                        if ("basic".equals(type)) res = R.drawable.document;
                        else if ("checklist".equals(type))
                            res = R.drawable.checklist;
                        else if ("snapshot".equals(type))
                            res = R.drawable.pictures;
                        ((ImageView) view).setImageResource(res);
                        return true;
                }
                return false;
            }
        });

        // The previous adapter's cursor is closed with it.
        if (noteList.getAdapter() != null)
            ((SimpleCursorAdapter) noteList.getAdapter()).changeCursor(null);
        noteList.setAdapter(adapter);

        // Zero, one or two rows show the banner and request an ad; three or more hide it. For
        // example, a day with 2 notes loads an ad, one with 3 does not.
        if (noteList.getCount() <= 2) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the note list gets this menu, since it is the only view registered for one.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.note_list) {
            menu.setHeaderTitle("Choose an Option");
            menu.setHeaderIcon(R.drawable.ic_dialog_menu_generic);
            getActivity().getMenuInflater().inflate(R.menu.note_context, menu);
        }
    }

    /**
     * info.id is the _id of the long-pressed row. After a delete the current cursor is requeried
     * and the adapter notified, so the list refreshes without a new adapter. true is returned for
     * every item.
     */
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.menu_edit:
                openNote(info.id, getContext());
                break;
            case R.id.menu_delete:
                new Note(info.id).delete(db);
                SimpleCursorAdapter adapter = (SimpleCursorAdapter) noteList.getAdapter();
                Cursor cursor = adapter.getCursor();
                cursor.requery();
                adapter.notifyDataSetChanged();
                break;
        }
        return true;
    }


    /**
     * Handles the same three buttons as the listeners set in findViews; after showing all notes it
     * also hides the banner, even when bindNotes has just made it visible.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_btn:
                newBtnDialog.show();
                break;
            case R.id.sort_btn:
                sortBtnDialog.show();
                break;
            case R.id.btnAllNotes:
                bindNotes(true);
                if (mAdView.getVisibility() == View.VISIBLE) {
                    mAdView.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        openNote(id, getContext());
    }

    /**
     * onResume follows onCreateView, so on first display the day list is bound twice. Returning
     * from an editor also resets an all-notes view back to the day view.
     */
    public void onResume() {
        super.onResume();
        bindNotes(false);
    }

    /**
     * 0 sorts newest modified first, 1 by title ignoring case, 2 oldest created first; any other
     * index leaves null.
     */
    private String getOrderBy(int which) {
        String s = null;
        switch (which) {
            case 0: s = "modified_time DESC"; break;
            case 1: s = "title COLLATE NOCASE ASC"; break;
            case 2: s = "created_time ASC"; break;
        }
        return s;
    }

    /**
     * Static so it can open a note from any Context. The type string chooses the editor. The
     * category is loaded only when the note itself is unlocked, so either lock counts. When locked
     * and SmartPad.isAuth() is false, AuthActivity starts with the editor class in the "class"
     * extra. _id is added in both cases.
     */
    static void openNote(long id, Context context) {
        Note note = new Note(id);
        note.load(SmartPad.db);

        String type = note.getType();
        Class<?> clazz = null;
        if ("basic".equals(type)) clazz = BasicActivity.class;
        else if ("checklist".equals(type)) clazz = ChecklistActivity.class;
        else if ("snapshot".equals(type)) clazz = SnapshotActivity.class;

        boolean locked = note.isLocked();
        if (!locked) {
            Category cat = new Category(note.getCategoryId());
            cat.load(SmartPad.db);
            locked = cat.isLocked();
        }

        Intent it = new Intent();
        if (locked && !SmartPad.isAuth()) {
            it.setClass(context, AuthActivity.class);
            it.putExtra("class", clazz);
        }
        else {
            it.setClass(context, clazz);
        }
        it.putExtra("_id", id);
        context.startActivity(it);
    }

}
