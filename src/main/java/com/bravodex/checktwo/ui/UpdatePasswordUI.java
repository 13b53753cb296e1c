/*
 * Runs the change-password screen: it checks the account, old password and two new-password
 * fields, then posts the change through a Loader. The account comes from saved instance state, the
 * current login or a text field, and the stored old password comes from UserOperate when a user
 * record exists. initValidateDate builds the URL-encoded params field that the background load
 * reads, so params must be set before execute() starts the loader. On success it logs out,
 * rewrites the UserInfo table to one row with a blank password, and returns to LoginUI. On failure
 * it passes the server's code to HttpOperate.
 */
package com.bravodex.checktwo.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.ResultMsgBean;
import com.bravodex.checktwo.http.bean.UpdatePwd1Bean;
import com.bravodex.checktwo.operate.HttpOperate;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.UserOperate;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.AbsUI2;
import com.tools.app.TitleBar;
import com.tools.app.UIManager;
import com.tools.bean.BeanTool;
import com.tools.json.GJson;
import com.tools.net.NetworkState;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.share.SharePresSingle;
import com.tools.sqlite.SQLiteSingle;
import com.tools.task.AbsTaskLoaderHttpWait;
import com.tools.util.Log;
import com.tools.util.VerifyUtil;

public class UpdatePasswordUI extends AbsUI2{
    public final static String TAG = UpdatePasswordUI.class.getSimpleName();

    /** 用来判断是否修改密码*/
    public static boolean isChangedPassword = false;

    private Button mUpdatePwdBtn;
    private TextView mTvUserName;
    private EditText mUserNameEdit,mOldPwdEdit;
    private EditText mPwdEdit, mRepeatPwdEdit;
    /**自定义titleBar*/
    private TitleBar titleBar;

    private LoaderManager.LoaderCallbacks<String> loader_List;
    private int loaderID_List = 0;
    /**
     * URL-encoded request body, written by initValidateDate just before execute() and read by
     * loadInBackground on the loader thread.
     */
    private String params = null;
    //用来拿到传递过来的账号
    private String UserName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState){

        // Restored before super.onCreate, so any setup that runs from there sees the saved account
        // and not the empty default.
        if(savedInstanceState != null) {
            UserName = savedInstanceState.getString("UserName");
        }
        setContentView(R.layout.update_password_view);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("UserName",UserName);
    }

    @Override
    protected void initControl(){
        titleBar = new TitleBar();
        mUpdatePwdBtn = (Button) ui.findViewById(R.id.button_updatepwd);
        mTvUserName = (TextView) ui.findViewById(R.id.textView_userName);
        mUserNameEdit = (EditText) ui.findViewById(R.id.editText_userName);
        mOldPwdEdit = (EditText) ui.findViewById(R.id.editText_old_password);
        mPwdEdit = (EditText) ui.findViewById(R.id.editText_new_password);
        mRepeatPwdEdit = (EditText) ui.findViewById(R.id.editText_repeat_password);
    }

    @Override
    protected void initControlEvent(){
        mUpdatePwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initValidateDate();
            }
		});
    }

    @Override
    protected void initMember(){
        super.addFgm(R.id.titleBar,titleBar);
        //如果UserName这个东西为空的话，就重新赋值，把当前的账号赋值给它
        if(UserName.length() == 0) {
            UserName  = LoginOperate.getCurrentAccount();
        }
        // With no known account, the read-only label is hidden and the editable account field is
        // shown so the user can type one.
        if (isEmptyString(UserName)) {
            mTvUserName.setVisibility(View.GONE);
            mUserNameEdit.setVisibility(View.VISIBLE);
        } else {
            mTvUserName.setVisibility(View.VISIBLE);
            mTvUserName.setText(UserName);
        }
        initLoader();
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns. Example: with
     * stored password "abc123", old "abc123" and new "abc123", the checks pass the empty and match
     * tests and then stop at "新旧密码不能一样", which also clears both new-password fields.
     */
    private void initValidateDate() {
        String UserName, Password;
        // A stored user record takes priority: its password is what the typed old password must
        // match and what is sent as the current password. Without a record, the typed fields are
        // used.
        UserInfo userInfo = UserOperate.getCurrentUserInfo();
        if (userInfo != null) {
            UserName = userInfo.getAccount();
            Password = userInfo.getPassword();
        } else {
            UserName = mUserNameEdit.getText().toString().trim();
            Password = mOldPwdEdit.getText().toString().trim();
        }

        //用户输入的旧密码
        String oldEditPwd = mOldPwdEdit.getText().toString();
        //用户输入的新密码
        String NewPassword = mPwdEdit.getText().toString();
        //用户输入的确认密码
        String newRepeatPwd = mRepeatPwdEdit.getText().toString();

        if (isEmptyString(UserName)) {
            ToastL.show("请输入账号");
            return;
        }
        // This result is only logged; the checks that decide are the later calls on NewPassword
        // and newRepeatPwd.
        boolean isStandard = VerifyUtil.isPasswordStandard(newRepeatPwd);
        Log.i(TAG, "" + isStandard);
        //获取的密码为空时
        if (isEmptyString(Password)) {
            Log.i(TAG, "获取密码为空！Password == " + Password);
            return;
        //判断输入的旧密码是否为空
        } else if (isEmptyString(oldEditPwd)) {
            ToastL.show("请输入旧密码");
            return;
        //判断用户输入的旧密码和获取的旧密码是否一致
        } else if (!oldEditPwd.equals(Password)) {
            ToastL.show("旧密码不正确");
            return;
        //判断用户输入的新密码是否为空
        } else if (isEmptyString(NewPassword)) {
            ToastL.show("请输入新密码");
            return;
        //判断用户输入的旧密码和新密码是否一致
        }else if(Password.equals(NewPassword)){
            ToastL.show("新旧密码不能一样");
            //将输入框密码、确认密码置为空
            mPwdEdit.setText("");
            mRepeatPwdEdit.setText("");
            return;
        //判断用户输入的新密码是否为字母数字下划线
        } else if(!VerifyUtil.isPasswordStandard(NewPassword)){
            ToastL.show("密码只能由字母数字下划线组成");
            return;
        //判断用户输入的新密码是否有空格
        } else if (NewPassword.contains(" ")) {
            ToastL.show("请勿输入空格");
            return;
        //判断用户输入的新密码长度是否在6-12位
        } else if (NewPassword.length() < 6 || NewPassword.length() > 12) {
            ToastL.show("新密码只能输入6-12位");
            return;
        }

		// The confirmation field is checked only after the new password has passed every check
		// above.
		if (isEmptyString(newRepeatPwd)) {
            ToastL.show("请输入确认密码");
            return;
        } else if(!newRepeatPwd.equals(NewPassword)){
            ToastL.show("两次输入密码不一致");
            return;
        } else if(!VerifyUtil.isPasswordStandard(newRepeatPwd)){
            ToastL.show("密码只能由字母数字下划线组成");
            return;
        }  else if(newRepeatPwd.contains(" ")){
            ToastL.show("请勿输入空格");
            return;
        } else if(newRepeatPwd.length() < 6 || newRepeatPwd.length() > 12){
            ToastL.show("确认密码只能输入6-12位");
            return;
        } else {
            // Connectivity is checked last, so no request is built while offline.
            NetworkState netState = new NetworkState(ui);
            if (!netState.isConnected()) {
                ToastL.show("请检查网络");
                return;
            }
            UpdatePwd1Bean bean = new UpdatePwd1Bean();
            bean.setAccount(UserName);
            bean.setPassword(Password);
            bean.setNewPassword(NewPassword);
            // The old password sent is Password, the stored value when a user record exists, not
            // the raw text from the old-password field.
            params = BeanTool.toURLEncoder(bean, HttpRam.getUrlcharset());
            Log.i("UpdatePasswordActivity---url", HTTPURL.getUppwd());
            execute();
        }
    }

    public void initLoader(){
        // Callbacks are built once and reused, so repeated initLoader calls do not replace them.
        if(loader_List == null){
            loader_List = new LoaderManager.LoaderCallbacks<String>(){
                @Override
                public Loader<String> onCreateLoader(int id, Bundle args) {
                    AbsTaskLoaderHttpWait<String> loaderCarList = new AbsTaskLoaderHttpWait<String>(
                            ui) {
                        @Override
                        public String loadInBackground() {
                            // The stored session id is attached so the server can tie the request
                            // to the current login.
                            http.setSessionId(HttpRam.getSessionId());
                            Log.e(TAG, "http.setSessionId");
                            Log.i(TAG, "url==============" + HTTPURL.getUppwd());
                            // params becomes bytes in the request header's charset and is posted.
                            // The response is then converted from the server text charset to the
                            // local charset before it is parsed as JSON.
                            String result = Charset.convertString(
                                    http.doPost(HTTPURL.getUppwd(), Charset.string2Bytes(params,
                                            http.getConfig().getHeader().getCharset())),
                                    HttpRam.getTextcharset(),
                                    HttpRam.getLocalcharset());
                            return result;
                        }

                        @Override
                        protected void onHttpFailed(HttpTool.Error error, Exception e,
                                                    int code, byte[] msg) {
                            // Only logs the failure here; what the screen then shows depends on
                            // the result passed to onLoadFinished.
                            Log.e(TAG, "onHttpFailed():error:" + error
                                    + ",responseCode:" + code);
                        }
                    };
                    return loaderCarList;
                }

                @Override
                public void onLoadFinished(Loader<String> loader, String result) {
                    // The loader is destroyed after each result because execute reuses the same
                    // ID. Without this, a later initLoader call would hand back the old loader and
                    // its cached result instead of sending a new request.
                    if (loader != null) {
                        loader.stopLoading();
                        loaderManager.destroyLoader(loader.getId());
                    }
                    Log.i(TAG, "onLoadFinished result===" + result);
                    boolean isResultSuccessed = false;
                    // A null or unparsable result leaves errorMsg null, so only the generic
                    // failure toast appears.
                    ResultMsgBean errorMsg = GJson.parseObject(result,ResultMsgBean.class);
                    if(errorMsg != null && ResultMsgBean.VALUE_SUCCESS.equals(errorMsg.getResult())) {
                        isResultSuccessed = true;
                        ToastL.show(errorMsg.getResultInfo());
                        isChangedPassword = true;
                        //退出登录
                        LoginOperate.setLoginSuccesssed(false);
                        UserInfo current = UserOperate.getCurrentUserInfo();
                        if (current != null) current.setAutoLogin(false);
                        UserInfo userInfo = new UserInfo();
                        userInfo.setAccount(current != null ? current.getAccount() : mUserNameEdit.getText().toString().trim());
                        userInfo.setPassword("");
                        userInfo.setAutoLogin(false);
                        // Dropping and recreating the table leaves one UserInfo row with the
                        // account, an empty password and auto-login off. The account comes from
                        // the current record or, if there is none, from the account field.
                        SQLiteSingle.getInstance().dropTable(UserInfo.class);
                        SQLiteSingle.getInstance().createTable(UserInfo.class);
                        SQLiteSingle.getInstance().insert(new UserInfo[]{userInfo});
                        SharePresSingle.getInstance().putBoolean(SharePresSet.keyUserInfoSaved(), true);

                        // The keyboard is hidden before the screen is finished, so it is not left
                        // open over the login screen.
                        closeInputMethod();
                        // UIManager closes screens (given LoginUI.class), then LoginUI is opened
                        // from this screen's context.
                        UIManager.getInstance().finishAll(LoginUI.class);
                        LoginUI.openUI(ui);
                    }
                    if (!isResultSuccessed) {
                        ToastL.show("密码修改失败");
                        // Server result code and text go to HttpOperate for code-specific handling
                        // after the generic toast.
                        if(errorMsg != null) {
                            String errorCode = errorMsg.getResult();
                            String errorText= errorMsg.getResultInfo();
                            HttpOperate.handleHttpErrorCode(ui,errorCode,errorText);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<String> loader) {
                    Log.e(TAG, "onLoaderReset()");
                }
            };
        }
    }

    /**
     * 关闭键盘事件
     */
    public void closeInputMethod() {
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so this works whichever field has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void execute(){
        // Always uses ID 0 (loaderID_List); a new request starts only because onLoadFinished
        // destroyed the previous loader.
        loaderManager.initLoader(loaderID_List, null, loader_List);
    }

    @Override
    public void onDestroy() {
        // Destroying the loader here keeps a pending request from delivering its result to a
        // screen that is already destroyed.
        loaderManager.destroyLoader(loaderID_List);
        super.onDestroy();
    }

    @Override
    protected byte[] doInBackgroundLoader() {
        return null;
    }

    @Override
    protected void onFinishedLoader(Loader<byte[]> arg0, byte[] arg1) {

    }

    @Override
    protected void onStartLoader() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onAttachedToWindow() {
        // Title and back button are set once the window is attached, after initMember has added
        // the titleBar fragment; the back button simply finishes this screen.
        titleBar.setTitle("修改密码");
        titleBar.getLeftView(1).setBackgroundResource(R.drawable.tools_btn_back_selector);
        titleBar.getLeftView(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        super.onAttachedToWindow();
    }
}
