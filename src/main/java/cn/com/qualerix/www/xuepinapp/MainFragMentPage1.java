/*
 * Builds the home tab: a banner of network images filled from BannerModel and a set of shortcut
 * buttons that each open another screen. onCreateView inflates the layout into v and requests
 * banner data. The success callback copies the items into networkImages and hands that same list
 * to the ConvenientBanner, using NetworkImageHolderView for the pages. Taps on banner pages go to
 * the card purchase screen or to WinActivity. onActivityCreated runs after onCreateView and wires
 * the buttons on v, so v must already be set. goToWeb opens WebActivity on a given address.
 */
package cn.com.qualerix.www.xuepinapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.alvelix.BannerInfo;
import cn.alvelix.BannerModel;
import cn.com.qualerix.www.xuepinapp.UI.activity.EnterpriseCleanActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.MaidActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.MoreServicesActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.PurchaseCardActivity;
import cn.com.qualerix.www.xuepinapp.activity.WebActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainFragMentPage1 extends Fragment {
    View v;
    ConvenientBanner convenientBanner;
    /**
     * The banner and its click listener both use this same list object, so the position from
     * onItemClick indexes the same items the banner shows.
     */
    private List<BannerInfo.ResultBean.ItemsBean> networkImages=new ArrayList<>();
    LayoutInflater inflater;
    ViewPager viewPager;
    LinearLayout point_box;
    /**
     * Host activity captured in onAttach; it is the Context for the purchase-card and WinActivity
     * intents.
     */
    Activity activity;
    @Override
    public void onAttach(Activity activity) {
        this.activity=activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_main_page_1_1, container, false);
        convenientBanner = v.findViewById(R.id.convenientBanner);
        // The banner is configured only in yesFn. If the request fails, noFn does nothing and the
        // banner gets no pages.
        BannerModel.getList(new BannerModel.BannerCallback() {
            @Override
            public void yesFn(BannerInfo bannerInfo) {
                // When rs_count is 0 the list is left as it was (empty on first load), and the
                // banner is still set up with it below.
                if(bannerInfo.getResult().getRs_count()!=0){
                    // Clearing before addAll means a repeated success callback replaces the items
                    // instead of appending duplicates.
                    networkImages.clear();
                    networkImages.addAll(bannerInfo.getResult().getItems());
                }

                // setPages receives networkImages itself. The creator builds a new
                // NetworkImageHolderView for each page, and that holder keeps its own ImageView.
                convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator_focused, R.drawable.ic_page_indicator})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // position indexes networkImages directly. A url of exactly
                                // "nianka" opens the card purchase screen. Any other url is passed
                                // on as the url extra, with the item title as type.
                                BannerInfo.ResultBean.ItemsBean itemsBean= networkImages.get(position);
                                if(itemsBean.getUrl().equals("nianka")){
                                    Intent intent = new Intent();
                                    intent.setClass(activity,PurchaseCardActivity.class);
                                    startActivity(intent);
                                }
                                else{
                                    Intent intent = new Intent();
                                    intent.setClass(activity,WinActivity.class);
                                    intent.putExtra("url",itemsBean.getUrl());
                                    intent.putExtra("type",itemsBean.getTitle());
                                    startActivity(intent);
                                }

                            }
                        });
                // Looping is turned off only when there is exactly one image. With two or more the
                // banner keeps its looping setting.
                if(networkImages.size()==1){
                    convenientBanner.setCanLoop(false);
                }
            }

            @Override
            public void noFn(String msg) {

            }
        });

        this.inflater = inflater;
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each handler looks up its button on v from onCreateView. The MaidActivity buttons differ
        // only in the type extra, which is passed through as written.
        v.findViewById(R.id.main_ll_feipin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(getContext(),MaidActivity.class);
                intent.putExtra("type","1_11");
                startActivity(intent);
            }
        });

        v.findViewById(R.id.main_ll_btnMaid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MaidActivity.class);
                intent.putExtra("type","1_0");
                startActivity(intent);
            }
        });

        // Opens the same PurchaseCardActivity as a "nianka" banner tap, again using the stored
        // activity as the Context.
        v.findViewById(R.id.main_nianka).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity,PurchaseCardActivity.class);
                startActivity(intent);
            }
        });

        v.findViewById(R.id.page1_big_img_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MaidActivity.class);
                intent.putExtra("type","2_3");
                startActivity(intent);
            }
        });
        v.findViewById(R.id.page1_big_img_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), MaidActivity.class);
                intent.putExtra("type","2_1");
                startActivity(intent);

            }
        });
        v.findViewById(R.id.page1_big_img_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MaidActivity.class);
                intent.putExtra("type","1_1");
                startActivity(intent);
            }
        });
        v.findViewById(R.id.page1_big_img_btn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(getContext(),MaidActivity.class);
                intent.putExtra("type","3_1");
                startActivity(intent);
            }
        });
        v.findViewById(R.id.main_ll_btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MoreServicesActivity.class));
            }
        });
        v.findViewById(R.id.main_ll_btnEnterpriseCleaning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), EnterpriseCleanActivity.class));
            }
        });

        // Both union buttons open UnionActivity with the tab title as type. They start it through
        // getContext() instead of the fragment's own startActivity.
        v.findViewById(R.id.main_ll_btnLianMeng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),UnionActivity.class);
                intent.putExtra("type","服务联盟");
                getContext().startActivity(intent);
            }
        });

        v.findViewById(R.id.main_ll_btnJiaMeng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),UnionActivity.class);
                intent.putExtra("type","合作加盟");
                getContext().startActivity(intent);
            }
        });

        // Each of these three buttons opens a fixed page of the same web app through goToWeb.
        v.findViewById(R.id.main_yuesao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWeb("http://app.example/main.html#/tab/ys_ctrl");
            }
        });

        v.findViewById(R.id.main_baomu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWeb("http://app.example/main.html#/goods_ctrl");
            }
        });

        v.findViewById(R.id.main_chuirushi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWeb("http://app.example/main.html#/dianmian");
            }
        });
    }
    /**
     * Puts the address in the url extra and starts WebActivity through the fragment's Context. The
     * page that opens depends only on the string passed in.
     */
    public void goToWeb(String url){
        Intent intent = new Intent();
        intent.putExtra("url",url);
        intent.setClass(getContext(),WebActivity.class);
        getContext().startActivity(intent);
    }
    /**
     * Banner page holder. createView makes the page's ImageView, and UpdateUI loads the item's
     * image address into it with Glide when the page is bound. createView has to run first because
     * UpdateUI uses the imageView it sets.
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<BannerInfo.ResultBean.ItemsBean> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerInfo.ResultBean.ItemsBean data) {
            // Logs each bound image address at error level under the tag "[UpdateUI]".
            Log.e("[UpdateUI]",data.getImgurl());
            Glide.with(context).load(data.getImgurl()).into(imageView);
        }


    }
}
