/*
 * A dialog fragment that offers five entry tiles and a close button. onCreateView inflates
 * go_where_dialog_f, and initControl looks up the tiles and button from getView(), so it needs the
 * inflated view. initControlEvent uses those fields, so it must run after initControl. Every click
 * listener, on the tiles and the close button alike, only calls dismiss().
 */
package com.bravodex.checktwo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bravodex.checktwo.R;
import com.tools.app.AbsDialogFgm;
import com.tools.util.Log;


/**
 * 入口选择对话框，点击任一入口或关闭按钮后关闭。
 */
public class GoWhereDialogF extends AbsDialogFgm {
    public static final String TAG = GoWhereDialogF.class.getSimpleName();
    /**
     * The entry tiles are LinearLayouts used as buttons; they stay null until initControl runs.
     */
    protected LinearLayout btn_carstall_query;
    protected LinearLayout btn_circum_info;
    protected LinearLayout btn_navigation;
    protected LinearLayout btn_new_info;
    protected LinearLayout btn_car_record;
    private Button buttonClose = null;              //关闭按钮

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        // Inflated with attachToRoot false; the returned view is what getView() later yields to
        // initControl.
        View view = inflater.inflate(R.layout.go_where_dialog_f, container, false);
        return view;
    }

    @Override
    protected void initControl() {
        btn_carstall_query = (LinearLayout) getView().findViewById(R.id.btn_carstall_query);
        btn_circum_info = (LinearLayout) getView().findViewById(R.id.btn_circum_info);
        btn_navigation = (LinearLayout) getView().findViewById(R.id.btn_navigation);
        btn_new_info = (LinearLayout) getView().findViewById(R.id.btn_new_info);
        btn_car_record = (LinearLayout) getView().findViewById(R.id.btn_car_record);
        buttonClose = (Button) getView().findViewById(R.id.buttonClose);                             //关闭按钮

    }


    @Override
    protected void initControlEvent() {

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });//关闭按钮
        // The entry tiles behave exactly like the close button: a tap dismisses the dialog and
        // opens nothing else.
        btn_carstall_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_circum_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_new_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_car_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected void initMember() {


    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Loader hooks are empty; the dialog loads no data.
     */
    @Override
    protected void onStartLoader() {

    }

    @Override
    protected byte[] doInBackgroundLoader() {
        return null;
    }

    @Override
    protected void onFinishedLoader(Loader<byte[]> loader, byte[] data) {

    }


}
