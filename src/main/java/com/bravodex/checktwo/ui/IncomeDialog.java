/*
 * Shows one day's income details in a dialog. showInfo inflates the layout, wires the close icon
 * and starts an HTTP task. The task's GET request carries the session id and the day, and the JSON
 * response is parsed into rows. Each row becomes a map keyed by the three column labels in
 * listItem. The handler then builds a ListView from those maps and only then shows the dialog, so
 * nothing appears if the request or parsing fails. A "please log in" error reply instead shows a
 * toast and restarts the login screen with the task stack cleared.
 */
package com.bravodex.checktwo.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.DialogIncomeInfo2Bean;
import com.bravodex.checktwo.http.bean.DialogIncomeList2Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsUI2;
import com.tools.json.GJson;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.task.AbsTaskHttp;
import com.tools.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**  
 *  显示查看明细的对话框
 */
public class IncomeDialog extends Dialog {
   
    public static final String TAG = IncomeDialog.class.getSimpleName();

    protected AbsTaskHttp<String, String, String> task;

    List<DialogIncomeInfo2Bean> dialogIncomeList;

    private ImageView img_close;

    protected LinearLayout linear_show_info_content;

    private String day;// 日期
    
    private ListView infoListView;//列表view

    List<String> infoList;//item内容

    private Context context;

    /**
     * Serve both as the map keys for each row and as the SimpleAdapter "from" columns, matched by
     * index to the three TextView ids.
     */
    private String[] keys = { "编号", "应收", "实收" };
    
    /**
     * Rows shared between the task's callback and the handler; showInfo clears it so repeated
     * calls do not append to old results.
     */
    ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();  

    private String[] values;
    
    /**
     * Message code sent once rows are ready, telling the handler to build the list and show the
     * dialog.
     */
    private final int LOADED_INFO =1  ;

    public IncomeDialog(Context context) {
        super(context, R.style.tools_filter_dialog);
        this.context = context;
        this.setCanceledOnTouchOutside(true);
        
    }

    /**
     * Must be called to display the dialog: it sets the content view and fetches the data, and the
     * dialog is shown only after a successful load.
     */
    public void showInfo(Context context, String day) {
        listItem.clear();
        this.setContentView(R.layout.income_info_dialog);
        Log.i(TAG, "showInfo()");
        linear_show_info_content = (LinearLayout)this
                .findViewById(R.id.linear_show_info_content);
        img_close = (ImageView)this.findViewById(R.id.img_info_dialog_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	closeDialog(); 
            }
        });
        this.day = day;
        execute();
    }
    
    /**
     * Created with the default constructor, so it runs on the looper of the thread that
     * constructed the dialog.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
             switch (msg.what) {
                 case LOADED_INFO:
                     SimpleAdapter listItemAdapter = new SimpleAdapter(context,listItem,
                             R.layout.show_income_listview_item,
                             keys,                             
                             new int[] {R.id.tv_info_contractNo,R.id.tv_info_receivable,R.id.tv_info_reveived}  
                             );  
                     infoListView = new ListView(context);
                     infoListView.setAdapter(listItemAdapter);
                     infoListView.setClickable(false);
                     //判断是否已经有listview，如果第一次显示将会无listview添加到linear_show_info_content
                     if(linear_show_info_content.getChildCount()==0)
                         linear_show_info_content.addView(infoListView);
                     showView();
                     break;
    
                 default:
                     break;
             }
            super.handleMessage(msg);
        }
    };

    private void showView(){
            super.show();
    }
    
    private void closeDialog(){
        this.dismiss();
    }

    protected void createTask() {
        this.task = new AbsTaskHttp<String, String, String>(this.context) {

            @Override
            protected String doInBackground(
                    String... arg0) {
                // The session id is sent so the server can match the request to the logged-in
                // user.
                http.setSessionId(HttpRam.getSessionId());
                Log.e(TAG, "http.setSessionId");
                // The day is appended as-is to the income-info base URL and is not encoded.
                String url = HTTPURL.getIncomeinfo() + "day=" + day;
                Log.e(TAG, "url:" + url);
                byte[] s = http.doGet(url, null);
                // Response bytes are converted from the server's text charset to the local charset
                // before parsing.
                return Charset.convertString(s, HttpRam.getTextcharset(),
                        HttpRam.getLocalcharset());
            }

            @Override
            protected void onHttpFailed(HttpTool.Error error, Exception e, int code,
                    byte[] out) {
                Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:" + code);
                // Only the no-network case shows a message; every other failure is just logged and
                // the dialog stays hidden.
                if (error == HttpTool.Error.NotNetwork) {
                    ToastL.ShowConnect();
                    return;
                }
            }

            @Override
            protected void onPostExecute(String s) {
            	
                Log.e(TAG, "onPostExecute():result:" + s);
                DialogIncomeList2Bean dialogIncomeListTemp = GJson.parseObject(s,
                		DialogIncomeList2Bean.class);
                // An unparsable response is only logged; no dialog or message appears.
                if (dialogIncomeListTemp == null) {
                    Log.e(TAG, "json bean null oTime.");
                } else {
                    String errorCode = dialogIncomeListTemp.getResult();
                    String errorText = dialogIncomeListTemp.getResultInfo();
                    if ("success".equalsIgnoreCase(errorCode)) {
                        
                        // The rows array is wrapped as a fixed-size list view rather than copied.
                        dialogIncomeList = Arrays.asList(dialogIncomeListTemp.getData().getRows());
                        for (DialogIncomeInfo2Bean incomeInfo : dialogIncomeList) {
                            Log.i(TAG, "合同编号：" + incomeInfo.getContractNo());
                            Log.i(TAG, "应收金额：" + incomeInfo.getReceivable());
                            Log.i(TAG, "实收金额：" + incomeInfo.getReceived());
                        }
                        Iterator<DialogIncomeInfo2Bean> iterator = dialogIncomeList.iterator();
                        while(iterator.hasNext()){
                        	DialogIncomeInfo2Bean incomeInfo = iterator.next();
	                        HashMap<String, String> map = new HashMap<String, String>();
	                        // Each value is prefixed with its label; for example, a row with
	                        // receivable 100 and received 80 yields the values "应收：100" and
	                        // "实收：80".
	                        map.put(keys[0], "编号：" + incomeInfo.getContractNo());
	                        map.put(keys[1], "应收：" + incomeInfo.getReceivable());
	                        map.put(keys[2], "实收：" + incomeInfo.getReceived());
	                        listItem.add(map);
                        }
                        Log.i(TAG,"size:" + listItem.size());

                        // Display is handed to the handler, which builds the adapter from listItem
                        // and shows the dialog.
                        myHandler.sendEmptyMessage(LOADED_INFO);
                        super.onPostExecute(s);
                        return;
                    } else if (!isEmptyString(errorCode) && !isEmptyString(errorText)
                            && "error".equalsIgnoreCase(errorCode)
                            && errorText.equalsIgnoreCase("请先登录")) {
                        Toast.makeText(context, "Session超时,请先登录.", Toast.LENGTH_SHORT)
                                .show();
                        AbsUI2.startClearTaskUI(context, LoginUI.class);
                    }
                }
            }
        };
    }

    /**
     * Creates a new task on every call and runs it with one empty argument, which doInBackground
     * ignores.
     */
    public void execute() {
        createTask();
        if (this.task != null) {
            this.task.execute(new String[] { "" });
        }
    }
}
