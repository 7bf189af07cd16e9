package app.alterel.cleaner.supercleaner.actions.junkfinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.utils.AppFilter;
import app.alterel.cleaner.supercleaner.utils.SizeFormatter;

import java.util.ArrayList;

/**
 * Adapter used to display grouped files in an Expandable List View.
 *
 */
public class JunkFinderAdapter extends BaseExpandableListAdapter {
    /**
     * The list view and total size text are shared with the listeners, which update them directly.
     */
    ExpandableListView       listView;
    TextView                 totalSizeText;                         // Reference to the totalSizeText from the activity
    Context                  context;                               // Activity Context
    /**
     * Holds the checked JunkItems only; a checked group is kept by its own flag.
     */
    ArrayList<Object>        checkedFiles = new ArrayList<Object>();
	/**
	 * Replaced wholesale by setGroups; the adapter does not copy the list.
	 */
	private ArrayList<JunkGroup>	groups = new ArrayList<JunkGroup>();               // The underlying data for this Adapter: An ArrayList holding the groups
    private JunkGroup 	 lastGroup;

    /**
     * Constructor for this Adapter.
     *
     * @param context       Current Activity context.
     * @param listView      ListView to be modified.
     * @param checkedFiles  checked files.
     * @param lastGroup		Last group.
     * @param totalSizeText Text header where the size of checked files is displayed.
     */
    public JunkFinderAdapter(Context context, ExpandableListView listView, ArrayList<Object> checkedFiles, JunkGroup lastGroup, TextView totalSizeText) {
        super();
        this.context = context;
        this.checkedFiles = checkedFiles;
        this.listView = listView;
        this.lastGroup = lastGroup;
        this.totalSizeText = totalSizeText;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Get the corresponding group
        JunkGroup group = groups.get(groupPosition);

        // Get the file within and return it
        return group.getFiles().get(childPosition);
    }

    @Override
    public long getChildId(int id, int child) {
        return child;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Convert the view and set click action to toggle group
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated every time and convertView is never reused.
        convertView = inflater.inflate(R.layout.junk_finder_file_item, null);
        // The listener captures isExpanded at bind time, so the view must be rebound after
        // toggling for the next click to act the other way.
        convertView.setOnClickListener(new GroupToggleClickListener(this, isExpanded, parent, groupPosition));

        // Get the group
        if (groups.size() > groupPosition) {
        	
            JunkGroup group = groups.get(groupPosition);
            
            // Groups that are deleted or empty are dropped from the list the first time they are
            // drawn.
            if(group.isDeleted() == false && group.getFiles().size() > 0){
           
            // Find the views that are going to be filled with content
	            ImageView icon = (ImageView) convertView.findViewById(R.id.ivIcon);
	            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.chkboxFile);
	            TextView filesCount = (TextView) convertView.findViewById(R.id.tvFileInfos);
	            TextView filesName = (TextView) convertView.findViewById(R.id.tvFileName);
	            TextView mbInfo = (TextView) convertView.findViewById(R.id.tvItemMbInfo);
	
	            View layout = convertView.findViewById(R.id.reLa);
	            layout.setBackgroundColor(context.getResources().getColor(R.color.white));
	
	            // Fill them with content
	            filesName.setText(group.getName());
	            // Set before the listener is attached, so restoring the state does not fire
	            // GroupCheckListener.
	            checkBox.setChecked(group.isChecked());
	            if (group.getFiles() != null) {
	                filesCount.setText(group.getFiles().size() + " " + context.getString(R.string.files));
	                mbInfo.setText(AppFilter.formatFilesSize(group.getFiles()));
	                if (group.getIcon() == null) {
	                    icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_help));
	                } else {
	                    icon.setImageDrawable(group.getIcon());
	                }
	            }
	
	            // Set Listener for the checkbox to check/uncheck all children
	            checkBox.setOnCheckedChangeListener(new GroupCheckListener(this, group));
	        }
            else{
            	// Removing during a draw shifts later positions; the notification gives the list the
            	// new count, so its next layout does not stop on a stale one.
            	this.groups.remove(group);
            	notifyDataSetChanged();
            }
        }

        // Return the finished view
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLast, View convertView, ViewGroup parent) {

        // Find the views that are going to be filled with content
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.junk_finder_file_item, null);

        // getChild throws if childPosition is out of range for the group.
        JunkItem file = (JunkItem) getChild(groupPosition, childPosition);
        
        // A deleted file is removed from its group but still returns an empty inflated row for
        // this pass; the notification shortens the pass, so later positions stay in range.
        if(file.isDeleted()){
        	JunkGroup jg =(JunkGroup) this.getGroup(groupPosition);
        	jg.getFiles().remove(file);
        	notifyDataSetChanged();
        }
        else  {
        

            ImageView icon = (ImageView) convertView.findViewById(R.id.ivIcon);
	
	        CheckBox chkbox = (CheckBox) convertView.findViewById(R.id.chkboxFile);
	        TextView tvExpl = (TextView) convertView.findViewById(R.id.tvFileInfos);
	        TextView filesInfo = (TextView) convertView.findViewById(R.id.tvItemMbInfo);
	        TextView tvFname = (TextView) convertView.findViewById(R.id.tvFileName);
	
	        // Fill them with content
	        tvFname.setText(file.getName());
	        tvExpl.setText(file.getPath());
	        filesInfo.setText(SizeFormatter.formatBytes(file.getSize()));
	
	        // Check the checkbox if that file was checked before
	        if (checkedFiles.contains(file)) {
	            // Set before the listener is attached, so restoring the state does not fire
	            // FileCheckListener.
	            chkbox.setChecked(true);
	        }
	
	        // Set long press listener to show a menu to perform actions on a file
	        convertView.setOnLongClickListener(new FileLongClickListener(this, file, groupPosition));
	
	        // Set listener to the checkbox
	        chkbox.setOnCheckedChangeListener(new FileCheckListener(this, file, groupPosition));
        }
        // Return the finished view
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getFiles().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, and groups and files are removed, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The caller's list is stored directly; the caller must call notifyDataSetChanged afterwards.
     */
    public void setGroups(ArrayList<JunkGroup> junkItems) {
        groups = junkItems;
    }

    /**
     * Show a dialog with actions for a specific file.
     *
     * @param file          file the dialog should be shown for.
     * @param groupPosition group position the file is located at.
     */
    protected void showFileMenu(JunkItem file, int groupPosition) {
        FileActionDialog dialog = new FileActionDialog(context);
        // show() runs onCreate, which assigns the buttons; the getters return null before this
        // call.
        dialog.show();

        dialog.getDeleteButton().setOnClickListener(new DeleteFileListener(this, file, groupPosition, dialog));
        dialog.getFolderButton().setOnClickListener(new SelectSameFolderListener(this, file, groupPosition, dialog));
        dialog.getOpenWithButton().setOnClickListener(new OpenFileListener2(this, file, dialog));
        // The same-type button uses SelectSameTypeListener, which also refreshes the total size
        // text.
        dialog.getSameFilesButton().setOnClickListener(new SelectSameTypeListener(this, file, groupPosition, dialog));

    }

}
