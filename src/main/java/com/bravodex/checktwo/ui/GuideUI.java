/*
 * Shows a full-screen onboarding pager of eight guide images that are built up front and handed to
 * a simple view adapter. When a page is selected, the indicator icons in linear_point_guide are
 * updated, and the enter button replaces the skip button on the last page. Both buttons first
 * clear the first-login preference, then either close the guide or open the login screen. Which
 * path is taken depends on the new-user navigation flag, which initMember reads from shared
 * preferences.
 */
package com.bravodex.checktwo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ram.SharePresSet;
import com.tools.app.AbsUI;
import com.tools.app.AbsUI2;
import com.tools.app.TitleBar;
import com.tools.share.SharePresSingle;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GuideUI extends AbsUI2 {

    /**
     * Holds the guide pages; its adapter is set in setViewPager.
     */
    ViewPager viewPager;

    /**
     * Container of indicator icons; its child count, not the adapter's page count, decides which
     * page is treated as last.
     */
    LinearLayout linear_point_guide;

    LinearLayout linear_guide_in;

    Button btn_guide_pass;

    Button btn_guide_in;
    
    /**
     * When true, the guide was opened for new-user navigation rather than on a first launch, so
     * leaving it must not route to login.
     */
    private boolean isNewUserNav=false;

    protected TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be in place before the findViewById lookups in initControl can return
        // the views.
        super.setContentView(R.layout.ui_guide);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initControl() {
        viewPager = (ViewPager)super.findViewById(R.id.viewpager_guide);
        linear_point_guide = (LinearLayout)super.findViewById(R.id.linear_point_guide);
        linear_guide_in = (LinearLayout)super.findViewById(R.id.linear_guide_in);
        btn_guide_pass = (Button)super.findViewById(R.id.btn_guide_pass);
        btn_guide_in = (Button)super.findViewById(R.id.btn_guide_in);
        titleBar = new TitleBar();
    }
    
    /**
     * Skip path: in new-user mode it only closes the guide and clears the new-user flag, without
     * opening another screen.
     */
    private void openUISet(){
        // Written before branching so the first-login flag is cleared on either path.
        SharePresSingle.getInstance().putBoolean(SharePresSet.keyIsFirstLogin(), false);
        if(isNewUserNav){//新用户引导时直接关闭引导页
            AbsUI.stopUI(GuideUI.this);
            SharePresSingle.getInstance().putBoolean(SharePresSet.keyIsNewUserNav(), false);
        }else{
            AbsUI.startUI(context, LoginUI.class);//否则跳到登录界面
            AbsUI.stopUI(GuideUI.this);
        }
    }
    
    /**
     * Enter path: like openUISet, except that new-user mode also opens the car list after closing
     * the guide.
     */
    private void openUI(){
        SharePresSingle.getInstance().putBoolean(SharePresSet.keyIsFirstLogin(), false);
        if(isNewUserNav){//新用户引导时跳转到车辆列表
            AbsUI.stopUI(GuideUI.this);
            SharePresSingle.getInstance().putBoolean(SharePresSet.keyIsNewUserNav(), false);
            AbsUI.startUI(context, CarListUI.class);
        }else{
            AbsUI.startUI(context, LoginUI.class);//否则跳到登录界面
            AbsUI.stopUI(GuideUI.this);
        }
    }

    @Override
    protected void initControlEvent() {
        btn_guide_pass.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                openUISet();
            }
        });
        btn_guide_in.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                openUI();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With eight indicator icons, size is 8, so only position 7 shows the enter button
                // and hides skip.
                int size=linear_point_guide.getChildCount();
                setImageIcon(position,size);
                if(position==(size-1)){
                    btn_guide_in.setVisibility(View.VISIBLE);
                    btn_guide_pass.setVisibility(View.GONE);
                }else{
                    btn_guide_in.setVisibility(View.GONE);
                    btn_guide_pass.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
    }

    @Override
    protected void initMember() {
        
        // Read here so the button handlers know which route to take; defaults to the first-launch
        // behaviour when the key is absent.
        isNewUserNav = SharePresSingle.getInstance().getBoolean(SharePresSet.keyIsNewUserNav(), false);
        
        // Slide-finish is disabled both before and after the pager is built.
        super.setSlideFinishEnabled(false);
        super.setFullScreen();
        setViewPager();
        super.setSlideFinishEnabled(false);
    }

    protected void setViewPager() {
        // Every page view is created here at once and kept for the adapter's lifetime; the order
        // of adds is the page order.
        ArrayList<View> imageList = new ArrayList<View>();
        imageList.add(addView(R.drawable.guide_image_1));
        imageList.add(addView(R.drawable.guide_image_2));
        imageList.add(addView(R.drawable.guide_image_3));
        imageList.add(addView(R.drawable.guide_image_4));
        imageList.add(addView(R.drawable.guide_image_5));
        imageList.add(addView(R.drawable.guide_image_6));
        imageList.add(addView(R.drawable.guide_image_9));
        imageList.add(addView(R.drawable.guide_image_10));
        
        MyAdapter adapter = new MyAdapter(imageList);
        viewPager.setAdapter(adapter);
    }

    @SuppressWarnings("deprecation")
    private View addView(int imagePoint, int imageGuide) {
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image2 = new ImageView(this);
        image2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1));
        image2.setPadding(0, 0, 0, 10);
        image2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image2.setImageResource(imageGuide);
        layout.addView(image2);
        return layout;
    }

    @SuppressWarnings("deprecation")
    private View addView(int imageGuide) {
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Decodes the image from the raw resource stream instead of as a drawable, so the decode
        // options below can apply.
        InputStream is = getResources().openRawResource(imageGuide);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving memory for these
        // opaque full-screen images.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // Purgeable and input-shareable let older Android versions reclaim the decoded pixels and
        // re-decode them when needed.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap btp = BitmapFactory.decodeStream(is, null, opt);
        ImageView image2 = new ImageView(this);
        image2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1));
        image2.setPadding(0, 0, 0, 0);
        image2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image2.setImageBitmap(btp);

        layout.addView(image2);
        return layout;
    }

    /**
     * Adapter over pre-built views: each page's key object is the view itself, which is why
     * isViewFromObject can compare by identity.
     */
    public class MyAdapter extends PagerAdapter {
        List<View> list;

        public MyAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; it stays in the list so instantiateItem can
            // add the same instance again.
            container.removeView(list.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to the default, which treats every page as unchanged, so the pager never
            // rebuilds pages after a data change.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view=list.get(position);
            // Replaces the page's layout params with match-parent before adding it to the pager.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            container.addView(view);
            return view;
        }
    }

    /**
     * Marks item as the current indicator and every other one as inactive. Each child is cast to
     * ImageView, so the indicator container must hold only ImageViews.
     */
    protected void setImageIcon(int item, int size) {
        // Negative positions or an empty indicator container leave the icons unchanged.
        if (item < 0 || size <= 0) {
            return;
        }
        ImageView imageView;
        for (int i = 0; i < size; i++) {
            imageView = (ImageView)linear_point_guide.getChildAt(i);

            if (i == item) {
                imageView.setImageResource(R.drawable.tools_title_number1);
            } else {
                imageView.setImageResource(R.drawable.tools_title_number2);
            }
        }
    }

    /**
     * No background loading is used on this screen, so the loader callbacks do nothing and the
     * loader result is null.
     */
    @Override
    protected void onStartLoader() {
        
    }

    @Override
    protected byte[] doInBackgroundLoader() {
        return null;
    }

    @Override
    protected void onFinishedLoader(Loader<byte[]> loader, byte[] out) {
        
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
