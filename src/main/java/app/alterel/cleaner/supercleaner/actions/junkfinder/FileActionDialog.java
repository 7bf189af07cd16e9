/*
 * Untitled popup that inflates the file-actions layout, closes on a touch outside and exposes its
 * four buttons so the adapter can attach listeners once the dialog is shown.
 */
package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import app.alterel.cleaner.supercleaner.R;

/**
 * Dialog including four buttons to delete a file or perform an action with it.
 *
 */
public final class FileActionDialog extends Dialog {
    private Button folderButton;
    private Button sameFilesButton;
    private Button deleteButton;
    private Button openWithButton;

    public FileActionDialog(Context context) {
        super(context);
    }

    /**
     * The buttons are looked up only here, which the dialog runs when it is first shown or
     * created; before that every getter returns null, so callers must call show before setting
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_file_finder_pop_up);
        setCanceledOnTouchOutside(true);

        sameFilesButton = (Button) findViewById(R.id.btnCheckSameFiles);
        folderButton = (Button) findViewById(R.id.btnCheckAllFilesFromThisFolder);
        openWithButton = (Button) findViewById(R.id.btnOpenWith);
        deleteButton = (Button) findViewById(R.id.btnDeleteThisFile);
    }

    public Button getSameFilesButton() {
        return sameFilesButton;
    }

    public Button getFolderButton() {
        return folderButton;
    }

    public Button getOpenWithButton() {
        return openWithButton;
    }

    public Button getDeleteButton() {
        return deleteButton;
    }
}
