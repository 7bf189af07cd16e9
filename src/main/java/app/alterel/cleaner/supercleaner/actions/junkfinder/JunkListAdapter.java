package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter JunkFinderActivity uses: JunkFinderAdapter filled from the four item lists of a
 * scan. The activity keeps one for its whole life, so the checked files survive a refresh.
 */
public class JunkListAdapter extends JunkFinderAdapter {
    int scrollOffset;
    /**
     * The big files last set; JunkDeleteClickListener drops a deleted file from it.
     */
    ArrayList<JunkItem> junkFiles = new ArrayList<JunkItem>();

    /**
     * @param iconCache Icons of the installed packages; the rows do not show them.
     */
    public JunkListAdapter(Context context, ExpandableListView listView, HashMap<String, Drawable> iconCache, TextView totalSizeText) {
        // The icon cache is not passed on; the adapter starts with no groups until setGroups fills
        // it.
        super(context, listView, new ArrayList<Object>(), null, totalSizeText);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it change what is
     * checked.
     */
    ArrayList<Object> getCheckedFiles() {
        return checkedFiles;
    }

    /**
     * Wraps the non-empty lists into groups, and unchecks the files that are no longer listed
     * (deleted, whitelisted or filtered out), so only listed files get deleted; the checked size
     * then shows what is left.
     */
    void setGroups(ArrayList<JunkItem> cache, ArrayList<JunkItem> temporary, ArrayList<JunkItem> apks, ArrayList<JunkItem> big) {
        // The names and lists are matched by index, and this order sets the order of the groups.
        int[] names = {R.string.junk_group_cache, R.string.junk_group_temporary, R.string.junk_group_apk, R.string.junk_group_big};
        ArrayList<JunkItem>[] lists = new ArrayList[]{cache, temporary, apks, big};
        ArrayList<JunkGroup> groups = new ArrayList<JunkGroup>();
        ArrayList<JunkItem> listed = new ArrayList<JunkItem>();
        for (int i = 0; i < lists.length; i++) {
            // Empty lists get no group, so no header is shown with nothing under it.
            if (lists[i].size() > 0) {
                groups.add(new JunkGroup(context.getString(names[i]), lists[i]));
                listed.addAll(lists[i]);
            }
        }
        // retainAll returns true only when something was removed, so the label is redrawn only
        // when the checked set shrank.
        if (checkedFiles.retainAll(listed)) {
            long size = 0;
            for (Object item : checkedFiles) {
                // Sizes are read from disk now, so a file that no longer exists counts as 0 bytes.
                size += new File(((JunkItem) item).getPath()).length();
            }
            totalSizeText.setText(context.getString(R.string.checked_files) + ": " + SizeFormatter.formatBytes(size));
            totalSizeText.setVisibility(checkedFiles.isEmpty() ? View.GONE : View.VISIBLE);
        }
        setGroups(groups);
    }

    /**
     * Only stores the list; the groups shown stay as they are.
     */
    void setFilteredGroups(ArrayList<JunkItem> files) {
        junkFiles = files;
    }
}
