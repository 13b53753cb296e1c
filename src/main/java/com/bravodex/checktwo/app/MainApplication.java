/*
 * Application subclass that first marks the map and location SDK privacy prompts as shown and
 * agreed. It then opens the shared-preferences store with first-run defaults, starts crash
 * reporting and opens the SQLite database, all through singletons. It keeps itself and its context
 * in static fields, and quit() closes the database after the base class's onQuit and before
 * exit().
 */
package com.bravodex.checktwo.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentActivity;

import com.bravodex.checktwo.ram.SQLiteRam;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.sqlite.SQLiteHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tools.app.AbsApplication;
import com.tools.share.SharePresSingle;
import com.tools.sqlite.SQLiteInfo;
import com.tools.sqlite.SQLiteSingle;
import com.tools.util.Log;

public class MainApplication extends AbsApplication {

    private static final String TAG = MainApplication.class.getSimpleName();

    private static MainApplication instance;
    private static Context  mContext;

    public MainApplication(){
        super();
    }

    @Override
    public void onCreate() {
        Log.d(TAG,"onCreate()");
        // 高德SDK隐私合规：调用地图/导航、定位的任何接口之前（否则定位与导航抛出异常；搜索SDK 7.9.0 无此接口）
        com.amap.api.maps.MapsInitializer.updatePrivacyShow(this, true, true);
        com.amap.api.maps.MapsInitializer.updatePrivacyAgree(this, true);
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(this, true, true);
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(this, true);
        // The privacy calls run before super.onCreate(), so consent is already recorded for
        // anything the base class starts.
        super.onCreate();
        // context is an inherited field, since none is declared here. instance and mContext are
        // assigned only after init returns, so getInstance() and getmContext() return null until
        // then.
        init(context);
        this.instance=this;
        mContext=this;


    }

    public void init(Context paramContext){
        Log.d(TAG, "init()");
        SharePresSingle.getInstance().init(paramContext);
        boolean bOpenShare = SharePresSingle.getInstance()
                .open(SharePresSet.getName(), Context.MODE_PRIVATE);
        Log.d(TAG, "init():bOpenShare:" + bOpenShare);
        if(bOpenShare){
            // Each default is written only when its key is missing, so values saved on earlier
            // runs survive; nothing is written if the store failed to open.
            if(!SharePresSingle.getInstance().isKeyExists(SharePresSet.keyIsFirstLogin())){
                SharePresSingle.getInstance().putBoolean(SharePresSet.keyIsFirstLogin(),true);
            }
            if(!SharePresSingle.getInstance().isKeyExists(SharePresSet.keyPlatformName())){
                SharePresSingle.getInstance().putString(SharePresSet.keyPlatformName(),SharePresSet.defaultPlatformName());
            }
        }

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        SQLiteInfo sqliteInfo = new SQLiteInfo(paramContext,
                SQLiteRam.getName(), SQLiteRam.getVersion());
        // The helper takes its name and version from the SQLiteInfo, so both describe one
        // database; the result of open() is only logged.
        SQLiteHelper sqliteHelper = new SQLiteHelper(paramContext,
                sqliteInfo.getDBName(), sqliteInfo.getVersion());
        SQLiteSingle.getInstance().init(paramContext, sqliteInfo,
                sqliteHelper);
        boolean bOpenSQLite = SQLiteSingle.getInstance().open();
        Log.d(TAG, "init():bOpenSQLite:" + bOpenSQLite);
    }

    public static void launch(FragmentActivity ui){
        Log.d(TAG, "launch()");
        onLaunched(ui);
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context mContext) {
        MainApplication.mContext = mContext;
    }

    public static void quit(FragmentActivity activity){
        Log.d(TAG, "quit(FragmentActivity)");

        onQuit(activity);

        // The database is closed after onQuit and before exit, so anything the base class does on
        // quit runs while it is still open.
        SQLiteSingle.getInstance().close();

        exit();
    }

    //在Application的attachBaseContext中调用MultiDex.install，支持分包。
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can load from then on.
        MultiDex.install(base);
    }
}
