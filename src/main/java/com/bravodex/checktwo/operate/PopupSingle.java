/*
 * Keeps one static popup window with a string list, shared by all callers. init must run first: it
 * records the context, sets the width to half the screen and replaces the item names. getInstance
 * then inflates the view and window once per context and rebinds the list adapter on every call.
 * An item click is forwarded to the single registered EventListener and then closes the popup.
 */
package com.bravodex.checktwo.operate;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bravodex.checktwo.R;
import com.tools.widget.PopupWindowExt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PopupSingle {

    /**
     * 按钮点击事件监听
     */
    public interface EventListener {
        /**
         * Gets the same arguments as AdapterView's item click, so position indexes the names
         * passed to init.
         */
        void onItemEvent(AdapterView<?> parent, View view, int position, long id);
    }

    public static View popupView = null;
    public static final String TAG = PopupSingle.class.getSimpleName();
    private static PopupWindowExt instance = null;

    private static Context context = null;
    private static int popupWidth = 240;
    private static int popupHeight = 0;
    private static List<Map<String, Object>> popupList = null;
    private static Map<String, Object> popupMap = null;
    private static List<String> popup_name_list = null;
    private static List<ImageView> popup_img_list = null;

    /**
     * Only one listener is held; setting a new one replaces it for every user of the popup.
     */
    private static EventListener onEventListener = null;

    public static void setOnEventListener(EventListener l) {
        onEventListener = l;
    }

    public synchronized static void init(Context _context, int height, int width, String[] names) {
        if (context != _context) {
            // A new context drops the popup built on the previous one
            instance = null;
            popupView = null;
        }
        context = _context;
        // _context must be a FragmentActivity, because it is cast to read the display metrics; any
        // other Context throws ClassCastException. For example, a 1080-pixel-wide screen gives a
        // 540-pixel popup.
        DisplayMetrics dm = new DisplayMetrics();
        ((FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 弹窗宽度取屏幕宽度的一半，传入的宽高不使用
        popupWidth = (int) (dm.widthPixels / 2);
        // The list is replaced, not appended to, so items from an earlier init disappear. Null or
        // empty names leave the list empty.
        popup_name_list = new ArrayList<String>();
        if (names == null || names.length == 0) {
            return;
        }
        popup_name_list.addAll(Arrays.asList(names));
    }

    public synchronized static PopupWindowExt getInstance() {
        // The view and window are built once per context, with the width from that context's first
        // init; later changes to popupWidth do not resize it.
        if (instance == null) {
            // Relies on init having set context; calling getInstance before init would dereference
            // a null context.
            popupView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.ui_popupwindow_platenum, null);
            popupView.setBackgroundResource(R.drawable.popup_bg);
            instance = new PopupWindowExt(popupView, popupWidth,
                    LayoutParams.WRAP_CONTENT);
        }
        // Runs for a cached window too, so the list always shows the names from the latest init.
        initPopupWindow(context);
        return instance;
    }

    private static void initPopupWindow(Context context) {

        final ListView listView = (ListView) popupView
                .findViewById(R.id.listViewFilterPlateNumber);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                R.layout.ui_popup_item, R.id.popup_name, popup_name_list);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onEventListener != null) {
                    onEventListener.onItemEvent(parent, view, position, id);
                }
                // Dismisses after the listener runs, so the listener still sees the popup as
                // showing.
                if (instance != null && instance.isShowing()) {
                    instance.dismiss();
                }
            }
        });
    }
}
