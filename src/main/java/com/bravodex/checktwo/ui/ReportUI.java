/*
 * Runs a report screen with three tabs (car stock, contract overview and income statistics), each
 * backed by its own fragment in the same container. The itemSelectIndex field records which tab is
 * showing. Each tab click hides the fragment of the previous tab, restyles the tab bar through
 * itemSelectChanged, and then shows or adds the new fragment. The filter and cancel-filter buttons
 * appear only on the first tab. They either open a filter dialog pinned near the top of the window
 * or call two static CancleListener callbacks that other code can register through the static
 * setters.
 */
package com.bravodex.checktwo.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.tools.app.AbsUI;
import com.tools.app.AbsUI2;

public class ReportUI extends AbsUI2 implements View.OnClickListener {

    private final static String TAG = ReportUI.class.getSimpleName();
    private TextView tv_report_title;
    private LinearLayout linear_report_item_car, linear_report_item_contract, linear_report_item_income;
    private ImageView img_report_car, img_report_contract, img_report_income, img_back;
    private TextView tv_report_car, tv_report_contract, tv_report_income, tv_cancel_filter, tv_select_filter;
    /**
     * Index of the tab currently shown: 0 car stock, 1 contract, 2 income. It starts at 0 because
     * initMember adds reserveFgm first, and onClick reads it to know which fragment to hide.
     */
    private int itemSelectIndex = 0;
    /**
     * Created with the activity because initMember adds it straight away. The other two fragments
     * are only added on their first tab click.
     */
    private CarReserveFgm reserveFgm = new CarReserveFgm();
    private ContractFgm contractFgm = null;
    private IncomeFgm IncomeFgm = null;
    /**
     * These listeners are static, so each stays set until replaced and is called from whichever
     * ReportUI instance handles a cancel-filter click. Either may be null, and a null one is
     * skipped.
     */
    public static CancleListener listCancelListener = null;
    public static CancleListener cancleListener = null;

    public interface CancleListener {
        void cancle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_report);
        super.onCreate(savedInstanceState);

        // Only instantiated here. They are not attached until the matching tab is first clicked,
        // which is why onClick checks isAdded before showing them.
        contractFgm = new ContractFgm();
        IncomeFgm = new IncomeFgm();
    }

    @Override
    protected void initControl() {
        tv_report_title = (TextView) findViewById(R.id.tv_report_title);
        linear_report_item_car = (LinearLayout) findViewById(R.id.linear_report_item_car);
        linear_report_item_contract = (LinearLayout) findViewById(R.id.linear_report_item_contract);
        linear_report_item_income = (LinearLayout) findViewById(R.id.linear_report_item_income);

        img_report_car = (ImageView) findViewById(R.id.img_report_car);
        img_report_contract = (ImageView) findViewById(R.id.img_report_contract);
        img_report_income = (ImageView) findViewById(R.id.img_report_income);

        tv_report_car = (TextView) findViewById(R.id.tv_report_car);
        tv_report_contract = (TextView) findViewById(R.id.tv_report_contract);
        tv_report_income = (TextView) findViewById(R.id.tv_report_income);

        img_back = (ImageView) findViewById(R.id.img_back);

        tv_cancel_filter = (TextView) findViewById(R.id.tv_cancel_filter);
        tv_select_filter = (TextView) findViewById(R.id.tv_select_filter);
    }

    @Override
    protected void initControlEvent() {
        img_back.setOnClickListener(this);
        tv_cancel_filter.setOnClickListener(this);
        tv_select_filter.setOnClickListener(this);
        linear_report_item_car.setOnClickListener(this);
        linear_report_item_contract.setOnClickListener(this);
        linear_report_item_income.setOnClickListener(this);
    }

    @Override
    protected byte[] doInBackgroundLoader() {
        return null;
    }

    @Override
    protected void onFinishedLoader(Loader<byte[]> loader, byte[] data) {
    }

    /**
     * Built on the first filter click and reused afterwards, so the checked choice survives
     * between openings until cancel-filter resets it.
     */
    ReportFilterDialogF dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                AbsUI.stopUI(ui);
                break;
            case R.id.linear_report_item_car:
                // Hides only the fragment of the previous tab. If the car tab is already selected
                // (index 0), nothing is hidden and reserveFgm is simply shown again.
                if (itemSelectIndex == 1) {
                    super.hideFgm(contractFgm);
                } else if (itemSelectIndex == 2) {
                    super.hideFgm(IncomeFgm);
                }
                itemSelectChanged(0);
                // No isAdded check is needed, since initMember has already added reserveFgm to
                // linear_report_content.
                super.showFgm(reserveFgm);
                Log.i(TAG, "show  reserveFgm()");
                break;
            case R.id.linear_report_item_contract:

                if (itemSelectIndex == 0) {
                    super.hideFgm(reserveFgm);
                } else if (itemSelectIndex == 2) {
                    super.hideFgm(IncomeFgm);
                }
                itemSelectChanged(1);
                // The first visit adds the fragment to the container and later visits only unhide
                // it, so it is never added twice.
                if (contractFgm.isAdded()) {
                    super.showFgm(contractFgm);
                    Log.i(TAG, "show  contractFgm()");
                } else {
                    super.addFgm(R.id.linear_report_content, contractFgm);
                    Log.i(TAG, "add  contractFgm()");
                }
                break;
            case R.id.linear_report_item_income:
                if (itemSelectIndex == 0) {
                    super.hideFgm(reserveFgm);
                } else if (itemSelectIndex == 1) {
                    super.hideFgm(contractFgm);
                }
                itemSelectChanged(2);
                if (IncomeFgm.isAdded()) {
                    super.showFgm(IncomeFgm);
                    Log.i(TAG, "show  IncomeFgm()");
                } else {
                    super.addFgm(R.id.linear_report_content, IncomeFgm);
                    Log.i(TAG, "add  IncomeFgm()");
                }
                break;


            case R.id.tv_cancel_filter://取消筛选
                // Both registered callbacks are told to drop their filters, in this order, before
                // the dialog's checked choice is reset.
                if (cancleListener != null) {
                    cancleListener.cancle();
                }
                if (listCancelListener != null) {
                    listCancelListener.cancle();
                }
                if (dialog != null) {
                    // Resets the dialog's checked id to 0 so the next opening matches the cleared
                    // filter. If the dialog was never opened there is nothing to reset.
                    dialog.setCheckedId(0);
                }

                break;
            case R.id.tv_select_filter://筛选
                if (dialog == null) {
                    // On first use the dialog is shown and immediately hidden once, before its
                    // window attributes are read and changed below.
                    dialog = new ReportFilterDialogF(ui);
                    dialog.show();
                    dialog.hide();
                }
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // The offset is measured from the top because of the TOP gravity set below. For a
                // 48 px filter button, y = 48 - 5 = 43. On a 1080 px wide display, width = 1080 -
                // 20 = 1060.
                lp.y = v.getHeight() - 5;
                lp.width = getWindowManager().getDefaultDisplay().getWidth() - 20;
                Log.i(TAG, "Window y=" + lp.y + "    x=" + lp.x + "  lp.width=" + lp.width);
                window.setGravity(Gravity.TOP);
                window.setAttributes(lp);
                dialog.show();


                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tab icons and labels to the unselected look, then highlights only the tab
     * at index and sets the title. An index outside 0..2 would leave every tab grey and keep the
     * old title, though it would still be stored.
     */
    private void itemSelectChanged(int index) {
        img_report_car.setImageResource(R.drawable.icon_car);
        img_report_contract.setImageResource(R.drawable.icon_contract);
        img_report_income.setImageResource(R.drawable.icon_income);

        tv_report_car.setTextColor(Color.GRAY);
        tv_report_contract.setTextColor(Color.GRAY);
        tv_report_income.setTextColor(Color.GRAY);

        itemSelectIndex = index;

        switch (itemSelectIndex) {
            case 0:
                tv_report_title.setText("车辆库存");
                img_report_car.setImageResource(R.drawable.icon_car_onclick);
                tv_report_car.setTextColor(getResources().getColor(R.color.deep_blue));
                // Filtering applies only to the car-stock tab, so the two filter buttons are shown
                // here and hidden on the other tabs.
                setViewVisibility(tv_cancel_filter, true);
                setViewVisibility(tv_select_filter, true);
                break;
            case 1:
                tv_report_title.setText("合同概览");
                img_report_contract.setImageResource(R.drawable.icon_contract_onclick);
                tv_report_contract.setTextColor(getResources().getColor(R.color.deep_blue));
                setViewVisibility(tv_cancel_filter, false);
                setViewVisibility(tv_select_filter, false);
                break;
            case 2:
                tv_report_title.setText("收入统计");
                img_report_income.setImageResource(R.drawable.icon_income_onclick);
                tv_report_income.setTextColor(getResources().getColor(R.color.deep_blue));
                setViewVisibility(tv_cancel_filter, false);
                setViewVisibility(tv_select_filter, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initMember() {
        super.setSlideFinishEnabled(false);
        Log.i(TAG, "initMember()");
        // Puts the car-stock fragment into the content area as the starting tab, matching
        // itemSelectIndex = 0. itemSelectChanged is not called here, so the starting title and tab
        // look come from the layout.
        super.addFgm(R.id.linear_report_content, reserveFgm);
    }

    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();
    }

    @Override
    protected void onStartLoader() {
    }

    public static void setCancleListener(CancleListener cancle) {
        cancleListener = cancle;
    }

    public static CancleListener getListCancelListener() {
        return listCancelListener;
    }

    public static void setListCancelListener(CancleListener listCancelListener) {
        ReportUI.listCancelListener = listCancelListener;
    }
}
