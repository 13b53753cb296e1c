/*
 * Shows JPEG images stored under Constant.DIRPATH as an expandable list, one group per subfolder
 * (titled with the folder name) and one row per .jpg file, and lets the user open, swipe-delete or
 * batch-delete them. initMember calls initData once to fill the shared list, which MyAdapter reads
 * directly by group and child position. Each group and image carries a mode: 0 while browsing
 * (check icon hidden), 1 in edit mode unchecked, 2 checked. The title bar button switches
 * everything between 0 and 1, and the check icons move items between 1 and 2. delcount counts
 * checked images and drives the bottom delete label, and deleting removes files from disk and
 * entries from list, dropping a folder once its last image goes.
 */
package com.bravodex.checktwo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.bean.MyImageBean;
import com.bravodex.hstvideo.newfunction.MaxImageActivity;
import com.bravodex.hstvideo.newfunction.SortComparator;
import com.bravodex.hstvideo.swip.ECRoundAngleImageView;
import com.bravodex.hstvideo.swip.ExpandableListViewDividerAdapter;
import com.bravodex.hstvideo.swip.SwipeItemLayout;
import com.bravodex.hstvideo.tcpsocket.Constant;
import com.tools.app.AbsUI2;
import com.tools.app.TitleBar;
import com.tools.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

//我的图片
public class MyImageUI extends AbsUI2 {

    /**
     * Log tag taken from the class's simple name.
     */
    public final static String TAG = MyImageUI.class.getSimpleName();
    private ExpandableListView expandableListView;
    /**
     * The list view is given this wrapper rather than myadapter itself, while refreshes are still
     * requested on myadapter.
     */
    private ExpandableListViewDividerAdapter evdadapter;
    /**
     * Created in initControl, added as a fragment in initMember and filled with title, back and
     * edit buttons in onAttachedToWindow.
     */
    TitleBar titleBar = null;
    private MyAdapter myadapter;

    private TextView tv_alldelete;

    private ImageView iv_allselect;

    /**
     * Bottom bar holding the select-all icon and the delete button; shown only while the edit
     * button reads "完 成".
     */
    private LinearLayout ll_bottom_edit;

    /**
     * One bean per subfolder, each holding its image beans. The activity's handlers and MyAdapter
     * both mutate and index into it, so any change must be followed by a notify call to rebind
     * rows.
     */
    private List<MyImageBean> list = new ArrayList<>();

    /**
     * True when every group is checked; flipped by the select-all icon and recomputed each time a
     * group row is bound.
     */
    private boolean isAllSelect = false;

    /**
     * Number of images in mode 2, shown as "删除(n)"; it is adjusted by each check handler rather
     * than recounted.
     */
    private int delcount = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        setContentView( R.layout.activity_myimage );
        super.onCreate( savedInstanceState );

        // Translucent status bar so the layout can draw under it.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
    }

    @Override
    protected void initControl() {

        titleBar = new TitleBar();

        ll_bottom_edit = (LinearLayout) findViewById( R.id.ll_bottom_edit );

        iv_allselect = (ImageView) findViewById( R.id.iv_allselect_check );
        tv_alldelete = (TextView) findViewById( R.id.tv_alldelete );

        expandableListView = (ExpandableListView) findViewById( R.id.expandable_listview );

        // The adapter reads list at bind time, so it can be created before initData fills the
        // list.
        myadapter = new MyAdapter();

        evdadapter = new ExpandableListViewDividerAdapter( myadapter );

        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById( R.id.swipe_refresh );
        swipeRefreshLayout.setColorSchemeColors( Color.rgb( 0xf4, 0x80, 0x72 ) );

        // Pull-to-refresh only shows the spinner and stops it after 2000 ms; it does not rescan
        // the directory.
        swipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.postDelayed( new Runnable() {
                    @Override
                    public void run() {

                        swipeRefreshLayout.setRefreshing( false );

                    }
                }, 2000 );
            }
        } );

    }

    @Override
    protected void initControlEvent() {

        // Select-all toggles every group and image together between 1 and 2. Checking recounts
        // delcount from zero, so two folders with 3 and 4 images give "删除(7)"; unchecking leaves
        // it at 0.
        iv_allselect.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Reset first so the checking branch counts from zero and the unchecking branch
                // ends at zero.
                delcount = 0;
                if (isAllSelect) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get( i ).setModel( 1 );
                        for (int j = 0; j < list.get( i ).getList().size(); j++) {
                            list.get( i ).getList().get( j ).setModel( 1 );
                        }
                    }
                    isAllSelect = false;
                    ((ImageView) view).setImageResource( R.drawable.check_down );
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get( i ).setModel( 2 );
                        for (int j = 0; j < list.get( i ).getList().size(); j++) {
                            list.get( i ).getList().get( j ).setModel( 2 );
                            delcount++;
                        }
                    }
                    isAllSelect = true;
                    ((ImageView) view).setImageResource( R.drawable.check_up );
                }

                if (delcount == 0) {

                    tv_alldelete.setText( "删除" );
                } else {
                    tv_alldelete.setText( "删除(" + delcount + ")" );
                }

                myadapter.notifyDataSetChanged();
            }
        } );

        // Batch delete of every image in mode 2.
        tv_alldelete.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                if (list.size() == 0) {
                    showToast( "没有图片可删除" );
                    return;
                }
                // Files are queued while walking backwards, so remove(j) and remove(i) never shift
                // an index still to be visited.
                List<File> file = new ArrayList<>();
                for (int i = list.size() - 1; i >= 0; i--) {
                    for (int j = list.get( i ).getList().size() - 1; j >= 0; j--) {
                        if (list.get( i ).getList().get( j ).getModel() == 2) {
                            file.add( list.get( i ).getList().get( j ).getFile() );
                            list.get( i ).getList().remove( j );
                        }
                    }
                    // A group left with no images is dropped and its folder queued after its
                    // images, so the folder's files are deleted before the folder itself. A group
                    // that had no images to begin with is dropped here too.
                    if (list.get( i ).getList().size() == 0) {
                        file.add( list.get( i ).getFile() );
                        list.remove( i );
                    }
                }

                // Nothing was queued, so no file is touched.
                if (file.size() == 0) {
                    showToast( "请选择图片" );
                    return;
                }

                // The list has already been pruned, so the refresh below shows only what remains.
                deleteImage( file );
                delcount = 0;
                myadapter.notifyDataSetChanged();

                tv_alldelete.setText( "删除" );

            }
        } );

    }

    @Override
    protected void initMember() {

        // Places the title bar fragment into its container, then scans the folders and sets the
        // adapter.
        super.addFgm( R.id.titleBar, titleBar );
        initData();
        super.setSlideFinishEnabled( false );

    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {

        Log.i( TAG, "onSaveInstanceState" );
        saveInfo();
        super.onSaveInstanceState( outState );
    }

    /**
     * Each subdirectory of Constant.DIRPATH becomes a group in mode 0 named after the folder.
     * Plain files at the top level are ignored, and inside a folder only paths ending in ".jpg"
     * become images, sorted with SortComparator.
     */
    private void initData() {

        File file = new File( Constant.DIRPATH );
        if (file.isDirectory()) {

            File[] fileArray = file.listFiles();

            // listFiles returns null when the path cannot be listed, so both null and empty skip
            // the loop.
            if (fileArray != null && fileArray.length != 0) {
                for (int i = 0; i < fileArray.length; i++) {
                    String path = fileArray[i].getName();
                    android.util.Log.e( TAG, "@@@path:" + path );
                    if (fileArray[i].isDirectory()) {
                        List<MyImageBean.MyImage> mlist = new ArrayList<>();
                        MyImageBean bean = new MyImageBean();
                        bean.setModel( 0 );
                        bean.setFile( fileArray[i] );

                        bean.setPlateNO( fileArray[i].getName() );
                        File[] fileArraychild = fileArray[i].listFiles();
                        if (fileArraychild != null && fileArraychild.length != 0) {

                            for (int j = 0; j < fileArraychild.length; j++) {
                                String pathchild = fileArraychild[j].getPath();
                                // The suffix test is case-sensitive, so "photo.JPG" is not listed.
                                if (pathchild.endsWith( ".jpg" )) {
                                    MyImageBean.MyImage mbean = new MyImageBean.MyImage();
                                    mbean.setModel( 0 );
                                    mbean.setFile( fileArraychild[j] );
                                    mlist.add( mbean );
                                }
                            }

                            // The image order within a folder comes entirely from SortComparator.
                            Comparator comp = new SortComparator();
                            Collections.sort( mlist, comp );
                        }

                        // A folder with no .jpg files still becomes a group with an empty image
                        // list.
                        bean.setList( mlist );
                        list.add( bean );

                    }

                }

            }

        }

        expandableListView.setAdapter( evdadapter );
        // Only the first group starts expanded.
        expandableListView.expandGroup( 0 );

    }

    private void saveInfo() {

    }

    /**
     * Sets the title and wires the back and edit buttons once the window is attached.
     */
    @Override
    public void onAttachedToWindow() {

        titleBar.setTitle( "我的图片" );

        super.setViewVisibility( titleBar.getLeftView( 1 ), true );
        super.setViewVisibility( titleBar.getRightView( 1 ), true );
        titleBar.getLeftView( 1 ).setBackgroundResource( R.drawable.tools_btn_back_selector );
        titleBar.getLeftView( 1 ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                onBackPressed();

            }
        } );

        titleBar.getRightView( 1 ).setText( "编 辑" );
        titleBar.getRightView( 1 ).setTextColor( -0x1 );
        titleBar.getRightView( 1 ).setPadding( 5, 5, 5, 5 );
        // The button's own label holds the edit state: "编 辑" means browsing, so a tap enters edit
        // mode; any other label leaves it.
        titleBar.getRightView( 1 ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                if (titleBar.getRightView( 1 ).getText().equals( "编 辑" )) {
                    // Entering edit mode starts with nothing checked: every group and image goes
                    // to mode 1 and the counter to zero.
                    delcount = 0;
                    tv_alldelete.setText( "删除" );
                    for (int i = 0; i < list.size(); i++) {
                        list.get( i ).setModel( 1 );
                        for (int j = 0; j < list.get( i ).getList().size(); j++) {
                            list.get( i ).getList().get( j ).setModel( 1 );
                        }
                    }

                    ll_bottom_edit.setVisibility( View.VISIBLE );
                    titleBar.getRightView( 1 ).setText( "完 成" );
                } else {
                    // Leaving edit mode sets every mode to 0, which hides all check icons on the
                    // next bind.
                    for (int i = 0; i < list.size(); i++) {
                        list.get( i ).setModel( 0 );
                        for (int j = 0; j < list.get( i ).getList().size(); j++) {
                            list.get( i ).getList().get( j ).setModel( 0 );
                        }
                    }

                    ll_bottom_edit.setVisibility( View.GONE );
                    titleBar.getRightView( 1 ).setText( "编 辑" );
                }

                if (delcount == 0) {

                    tv_alldelete.setText( "删除" );
                } else {
                    tv_alldelete.setText( "删除(" + delcount + ")" );
                }

                myadapter.notifyDataSetChanged();

            }
        } );

        super.onAttachedToWindow();
    }

    /**
     * Deletes each listed file that still exists; the result of File.delete is not checked, and a
     * null list does nothing.
     */
    private void deleteImage( List<File> dellist ) {
        if (dellist != null) {

            for (int i = 0; i < dellist.size(); i++) {
                File file = dellist.get( i );
                if (file.exists()) {
                    dellist.get( i ).delete();
                }
            }
        }
    }

    /**
     * Decodes the file at the given path into a Bitmap. Returns null when the file cannot be
     * opened, and decodeStream also yields null for data it cannot decode.
     */
    public static Bitmap getLoacalBitmap( String url ) {
        Bitmap bitmap;
        try {
            FileInputStream fis = new FileInputStream( url );
            bitmap = BitmapFactory.decodeStream( fis );

            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBackPressed() {

        saveInfo();

        super.onBackPressed();
    }

    @Override
    protected void onStartLoader() {
    }

    @Override
    protected byte[] doInBackgroundLoader() {
        return null;
    }

    @Override
    protected void onFinishedLoader( Loader<byte[]> loader, byte[] bytes ) {

        super.destroyLoader();
    }

    @Override
    protected void onDestroy() {

        Log.i( TAG, "onDestroy" );
        super.destroyLoader();
        super.onDestroy();
    }

    /**
     * Groups are the entries of list and children are each entry's images. Rows read text and mode
     * from list when bound, and click listeners capture positions and the mode seen at bind time,
     * so every handler ends with a notify call to rebind with fresh values.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount( int groupPosition ) {
            // Guards the call when the list is empty.
            return list.size() > 0 ? list.get( groupPosition ).getList().size() : 0;
        }

        @Override
        public Object getGroup( int groupPosition ) {
            return list.get( groupPosition );
        }

        @Override
        public Object getChild( int groupPosition, int childPosition ) {
            return list.get( groupPosition ).getList().get( childPosition );
        }

        @Override
        public long getGroupId( int groupPosition ) {
            // getCombinedGroupId and getCombinedChildId give ids that cannot clash between groups
            // and children; they are positional, so hasStableIds returns false.
            return getCombinedGroupId( groupPosition );
        }

        @Override
        public long getChildId( int groupPosition, int childPosition ) {
            return getCombinedChildId( groupPosition, childPosition );
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView( final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent ) {

            // Rows are recycled, so every view state below is set on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from( context ).inflate( R.layout.item_expandablelistview_group, parent, false );
            }

            TextView tv = (TextView) convertView.findViewById( R.id.tv_carno );
            final ImageView iv = (ImageView) convertView.findViewById( R.id.iv_group_check );

            final ImageView iv_groupIndicator = (ImageView) convertView.findViewById( R.id.iv_groupIndicator );

            if (isExpanded) {
                iv_groupIndicator.setImageResource( R.drawable.exlistview_item_up );
            } else {
                iv_groupIndicator.setImageResource( R.drawable.exlistview_item_down );
            }

            tv.setText( list.get( groupPosition ).getPlateNO() );

            // Captured as final so the click listener acts on the mode this row showed when bound.
            final int model = list.get( groupPosition ).getModel();
            if (model == 0) {
                iv.setVisibility( View.GONE );
            } else {
                iv.setVisibility( View.VISIBLE );
                if (model == 1) {
                    iv.setImageResource( R.drawable.check_down );
                } else {
                    iv.setImageResource( R.drawable.check_up );
                }
            }

            // isAllSelect ends true only when no group is in mode 1, i.e. the loop reaches the
            // last index without breaking. Modes [2,1] break at index 1 and give false; [2,2] give
            // true. Groups in mode 0 do not count as unchecked, and an empty list leaves the flag
            // unchanged.
            for (int i = 0; i < list.size(); i++) {
                if (list.get( i ).getModel() == 1) {
                    isAllSelect = false;
                    iv_allselect.setImageResource( R.drawable.check_down );
                    break;
                } else {
                    if (i == list.size() - 1) {
                        isAllSelect = true;
                        iv_allselect.setImageResource( R.drawable.check_up );
                    }
                }
            }

            // Checking a group checks its unchecked images and adds one per image changed, so 5
            // images with 2 already checked add 3. Unchecking subtracts one per image that was
            // checked, so delcount stays equal to the number of checked images.
            iv.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    if (model == 1) {
                        list.get( groupPosition ).setModel( 2 );
                        for (int i = 0; i < list.get( groupPosition ).getList().size(); i++) {
                            if (list.get( groupPosition ).getList().get( i ).getModel() == 1) {
                                list.get( groupPosition ).getList().get( i ).setModel( 2 );
                                delcount++;
                            }
                        }
                        iv.setImageResource( R.drawable.check_up );
                    } else {
                        list.get( groupPosition ).setModel( 1 );
                        for (int i = 0; i < list.get( groupPosition ).getList().size(); i++) {
                            if (list.get( groupPosition ).getList().get( i ).getModel() == 2) {
                                list.get( groupPosition ).getList().get( i ).setModel( 1 );
                                delcount--;
                            }
                        }
                        iv.setImageResource( R.drawable.check_down );
                    }

                    if (delcount == 0) {
                        tv_alldelete.setText( "删除" );
                    } else {
                        tv_alldelete.setText( "删除(" + delcount + ")" );
                    }
                    MyAdapter.this.notifyDataSetChanged();
                }
            } );
            return convertView;
        }

        @Override
        public View getChildView( final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent ) {

            if (convertView == null) {
                convertView = LayoutInflater.from( context ).inflate( R.layout.item_expandablelistview_child, parent, false );
            }

            SwipeItemLayout sil_child = (SwipeItemLayout) convertView.findViewById( R.id.sil_child );
            // A recycled row may still be swiped open from its previous item, so it is closed
            // first.
            sil_child.close();

            LinearLayout ll_child_content = (LinearLayout) convertView.findViewById( R.id.ll_child_content );
            ECRoundAngleImageView bmp = (ECRoundAngleImageView) convertView.findViewById( R.id.ecriv_child_image );
            TextView tv_name = (TextView) convertView.findViewById( R.id.tv_child_name );
            TextView tv_time = (TextView) convertView.findViewById( R.id.tv_child_time );
            final ImageView ivcheck = (ImageView) convertView.findViewById( R.id.iv_child_check );

            // tv_time shows the file name, while tv_name shows the formatted time.
            File file = list.get( groupPosition ).getList().get( childPosition ).getFile();
            String name = file.getName();

            tv_time.setText( name );

            final String path = file.getAbsolutePath();
            if (file.exists()) {
                // The full image is decoded from disk each time the row is bound.
                bmp.setImageBitmap( getLoacalBitmap( path ) );
            }

            // The name up to its first dot is read as milliseconds since the epoch; a name like
            // "abc.jpg" fails to parse and leaves 0, which formats as the epoch start.
            String s = name.split( "\\." )[0];

            long time = 0;
            try {
                time = Long.parseLong( s );
            } catch (Exception e) {
            }

            // Formats in the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );

            tv_name.setText( sdf.format( new Date( time ) ) );

            // Swipe-delete uses the positions this row was bound with.
            convertView.findViewById( R.id.delete ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {

                    delete( groupPosition, childPosition );
                }
            } );

            // Tapping the row opens MaxImageActivity with the absolute path under the "PATH"
            // extra.
            ll_child_content.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    Intent intent =
                            new Intent( context, MaxImageActivity.class );
                    intent.putExtra( "PATH", path );
                    startUI( context, intent );

                }
            } );

            final int model = list.get( groupPosition ).getList().get( childPosition ).getModel();
            if (model == 0) {
                ivcheck.setVisibility( View.GONE );
            } else {
                ivcheck.setVisibility( View.VISIBLE );
                if (model == 1) {
                    ivcheck.setImageResource( R.drawable.check_down );
                } else {
                    ivcheck.setImageResource( R.drawable.check_up );
                }
            }

            // Checking an image adds one to delcount, then the group becomes 2 only if no sibling
            // is still 1. Siblings [2,2,1] keep the group at 1, and checking the last one sets it
            // to 2. Unchecking sets both the image and its group to 1.
            ivcheck.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    if (model == 1) {
                        delcount++;
                        list.get( groupPosition ).getList().get( childPosition ).setModel( 2 );

                        // Stops at the first unchecked sibling; reaching the last index without
                        // one marks the whole group checked.
                        for (int i = 0; i < list.get( groupPosition ).getList().size(); i++) {
                            if (list.get( groupPosition ).getList().get( i ).getModel() == 1) {
                                list.get( groupPosition ).setModel( 1 );
                                break;
                            } else {
                                if (i == list.get( groupPosition ).getList().size() - 1) {
                                    list.get( groupPosition ).setModel( 2 );
                                }
                            }
                        }

                        ivcheck.setImageResource( R.drawable.check_up );
                    } else {
                        delcount--;
                        list.get( groupPosition ).getList().get( childPosition ).setModel( 1 );
                        list.get( groupPosition ).setModel( 1 );
                        ivcheck.setImageResource( R.drawable.check_down );
                    }

                    if (delcount == 0) {

                        tv_alldelete.setText( "删除" );
                    } else {
                        tv_alldelete.setText( "删除(" + delcount + ")" );
                    }
                    MyAdapter.this.notifyDataSetChanged();
                }
            } );

            return convertView;
        }


        @Override
        public boolean isChildSelectable( int groupPosition, int childPosition ) {
            return true;
        }

        /**
         * Deletes one image from disk and from list. If the image was checked the counter and
         * label drop by one, and a group left empty has its folder deleted and is removed.
         */
        void delete( final int groupPosition, final int childPosition ) {

            List<File> file = new ArrayList<>();
            file.add( list.get( groupPosition ).getList().get( childPosition ).getFile() );
            deleteImage( file );
            // The mode must be read before the entry is removed below.
            if (list.get( groupPosition ).getList().get( childPosition ).getModel() == 2) {
                delcount--;
                if (delcount == 0) {
                    tv_alldelete.setText( "删除" );
                } else {
                    tv_alldelete.setText( "删除(" + delcount + ")" );
                }
            }

            // Removes by index, so later images in the group shift down by one.
            list.get( groupPosition ).getList().remove( childPosition );
            if (list.get( groupPosition ).getList().size() == 0) {
                // The folder goes only after its last listed image; File.delete on a directory
                // succeeds only when it is empty.
                list.get( groupPosition ).getFile().delete();
                list.remove( groupPosition );
            }

            // Removal shifts the positions of later rows and groups, so the whole list is
            // invalidated and rebound.
            notifyDataSetInvalidated();

        }
    }

}
