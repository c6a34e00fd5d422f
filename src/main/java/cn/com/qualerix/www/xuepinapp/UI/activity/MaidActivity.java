/*
 * Shows the detail screen for one service type. The type string comes from the launch intent or
 * from saved state, and it keys the title lookup, the fallback banner drawable and an SPUModel
 * request. When that request answers, the callback fills a ConvenientBanner of images and the text
 * sections, hiding each one that is empty. It also builds a price table from rows of strings and
 * sets the bottom button to either a phone call or OrderedActivity. For type "1_11" an extra
 * button takes a camera photo, which a worker thread compresses and encodes and then hands to a
 * Handler that uploads it through ClientsModel.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.alvelix.CategoryArray;
import cn.alvelix.ClientsModel;
import cn.alvelix.SPUGetInfo;
import cn.alvelix.SPUModel;
import cn.alvelix.utils.ImageZip;
import cn.alvelix.utils.Uitl;
import cn.alvelix.widgets.CallAlertDialog;
import cn.alvelix.widgets.FormLinearLayout;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.base.BaseActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaidActivity extends BaseActivity {

    @Bind(R.id.maid_rl_top)
    RelativeLayout maidRlTop;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.maid_iv_back)
    ImageView back;
    @Bind(R.id.maid_rl_banner)
    RelativeLayout banner;
    @Bind(R.id.maid_tv_title)
    TextView title;
    @Bind(R.id.maid_banner_purchase)
    TextView maidBannerPurchase;
    @Bind(R.id.maid_tv_Introduction)
    TextView maidTvIntroduction;
    @Bind(R.id.maid_tv_Range)
    TextView maidTvRange;
    @Bind(R.id.maid_tv_standard)
    TextView maidTvStandard;
    @Bind(R.id.maid_tv_tool)
    TextView maidTvTool;
    @Bind(R.id.maid_ll_form)
    LinearLayout form;
    @Bind(R.id.maid_tv_problem)
    TextView problemTV;
    @Bind(R.id.bottom_btn)
    Button bottomBtn;
    @Bind(R.id.maid_rl_purchase)
    RelativeLayout rlPurchase;
    @Bind(R.id.maid_ll_problem)
    LinearLayout problemLL;
    @Bind(R.id.maid_ll_Introduction)
    LinearLayout IntroductionLL;
    @Bind(R.id.maid_ll_formLL)
    LinearLayout formLL;
    @Bind(R.id.maid_ll_Range)
    LinearLayout RangeLL;
    @Bind(R.id.maid_ll_standard)
    LinearLayout standardLL;
    @Bind(R.id.maid_ll_tool)
    LinearLayout toolLL;
    @Bind(R.id.maid_ll_process)
    LinearLayout processLL;
    @Bind(R.id.maid_tv_process)
    TextView processTV;
    @Bind(R.id.maid_ll_Method)
    LinearLayout methodLL;
    @Bind(R.id.maid_tv_Method)
    TextView methodTV;
    /**
     * Key under which onSaveInstanceState stores type, and the same key onRestoreInstanceState
     * reads it back from.
     */
    public static final String EXTRA_RESTORE_ResultInfo = "info";

    public static final String TITLE ="title";

    public static final String BANNER ="banner";

    /**
     * Rows of the price table, rebuilt in the reply callback. The first row is the header and each
     * later row is one price entry. A row has three cells only when its entry has a non-empty
     * comment.
     */
    private List<String[]> mData = new ArrayList<>();
    private FormLinearLayout formLinearLayout;
    /**
     * Price rows from the last reply. It is null until the request answers, and the order button
     * attaches it to the OrderedActivity intent only when it is set.
     */
    private List<SPUGetInfo.ResultEntity.PriceDataEntity> getInfo;
    /**
     * Starts empty until obtainParam or a restore sets it. The title, the purchase-row check, the
     * request, the photo button and the banner drawable name all depend on it.
     */
    private String type = "";
    private List<String> networkImages = new ArrayList<>();
    public static final String TYPE = "type";

    @Override
    protected int getContentView() {
        return R.layout.activity_maid;
    }

    /**
     * The same TYPE key is used again when this screen passes the type on to OrderedActivity.
     */
    @Override
    protected void obtainParam(Intent intent) {
        if (intent != null)
            type = intent.getStringExtra(TYPE);
    }

    @Override
    protected void initData() {

        // 返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaidActivity.this.finish();
            }
        });

        // The title comes from CategoryArray before the request is sent, so it shows while the
        // reply is still pending.
        title.setText(CategoryArray.getSpuName(type));
        // Only type "1_0" makes the purchase row visible. Nothing here hides it, so for other
        // types it keeps whatever visibility the layout gives it.
        if (type.equals("1_0")) {
            rlPurchase.setVisibility(View.VISIBLE);
        }
        // A single empty URL is the banner's fallback page. UpdateUI loads the local
        // "banner_"+type drawable for it, and with only one page, looping is turned off further
        // down. Cleared first, as a restore runs initData again.
        networkImages.clear();
        networkImages.add("");

        maidBannerPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PurchaseCardActivity.class));
            }
        });

        // 获取商品信息
        SPUModel.get(getApplicationContext(), type, new SPUModel.SPUGetInfoCallback() {
            @Override
            public void yesFn(SPUGetInfo info) {
                // A null bottomBtn means the bound fields were cleared, as
                // MaidActivity$$ViewBinder.unbind does. In that case the whole update is skipped,
                // so a late reply never touches released views.
                if (bottomBtn != null) {

                    // 0：可以预约 1：不可以预约; with no price rows there is nothing to book either.
                    if (info.getResult().getPriceData().isEmpty() || info.getResult().getPriceData().get(0).getNoOrder() == 1) {
                        bottomBtn.setText("立即拨打电话");
                        bottomBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CallAlertDialog.callPhone(MaidActivity.this);
                            }
                        });
                    } else {
                        bottomBtn.setText("立即预约");
                        bottomBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), OrderedActivity.class);
                                intent.putExtra(TYPE, type);
                                // getInfo is assigned further down in this same callback, before
                                // any tap can happen, so it normally holds the price rows by the
                                // time the button is pressed.
                                if(getInfo != null){
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable("cn.alvelix.SPUGetInfo.ResultEntity.PriceDataEntity", (Serializable) getInfo);
                                    intent.putExtras(bundle);
                                }
                                // onActivityResult closes this screen when the form answers with
                                // the result code OrderedActivity.Des, set once an order is placed.
                                startActivityForResult(intent,1001);
                            }
                        });
                    }

                    // Only type "1_11" shows the photo button. The file name is fixed, so each new
                    // photo overwrites the previous one at the same path.
                    if(type.equals("1_11")){
                        photoButton = (Button) findViewById(R.id.bottom_photo);
                        photoButton.setVisibility(View.VISIBLE);
                        photoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                File mPhotoFile = new File(SAVED_IMAGE_DIR_PATH, "photo.png");
                                // The camera saves into the folder only once it exists.
                                mPhotoFile.getParentFile().mkdirs();
                                // create Intent to take a picture and return control to the calling application
                                Intent take_phoneIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                Uri fileUri = Uri.fromFile(mPhotoFile); //传递路径
                                take_phoneIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                // The result comes back through onActivityResult with
                                // CAMERA_REQUEST_CODE. Because EXTRA_OUTPUT was set, the photo is
                                // read from the file rather than from the returned intent.
                                startActivityForResult(take_phoneIntent, CAMERA_REQUEST_CODE);
                            }
                        });
                    }
                    // 轮播图
                    if(info.getResult().getImgs().size()!=0) {
                        networkImages.clear();
                        networkImages.addAll(info.getResult().getImgs());
                    }
                    // setPages is given the list itself. The creator builds a
                    // NetworkImageHolderView for each page, and each holder receives its page's
                    // URL in UpdateUI.
                    convenientBanner
                            .setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, networkImages)
                            //设置两个点图片作为翻页指示器
                            //自定义的圆点指示器
                            .setPageIndicator(new int[] {R.drawable.ic_page_indicator_focused, R.drawable.ic_page_indicator })
                            //设置指示器的方向
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

                    // Example: a reply with 3 images leaves looping on. A reply with 0 images
                    // keeps the placeholder and one with 1 image has a single URL, so both end
                    // with one page and looping switched off. onResume and onPause check this
                    // flag.
                    if(networkImages.size() == 1){
                        convenientBanner.setCanLoop(false);
                    }

                    // Stored here for the order button's listener, which reads it only when
                    // tapped.
                    getInfo = info.getResult().getPriceData();
                    SPUGetInfo.ResultEntity result = info.getResult();

                    // Each text section follows one pattern: set the text, then hide its container
                    // when the text is blank after trimming. A section holding only spaces
                    // therefore disappears too.
                    maidTvIntroduction.setText(result.getDetail());
                    if (maidTvIntroduction.getText().toString().trim().equals("")) {
                        IntroductionLL.setVisibility(View.GONE);
                    }

                    maidTvRange.setText(result.getFuwufanwei());
                    if (maidTvRange.getText().toString().trim().equals("")) {
                        RangeLL.setVisibility(View.GONE);
                    }

                    maidTvStandard.setText(result.getFuwubiaozun());
                    if (maidTvStandard.getText().toString().trim().equals("")) {
                        standardLL.setVisibility(View.GONE);
                    }

                    maidTvTool.setText(result.getFuwugongju());
                    if (maidTvTool.getText().toString().trim().equals("")) {
                        toolLL.setVisibility(View.GONE);
                    }

                    problemTV.setText(result.getChangjianwenti());
                    if (problemTV.getText().toString().trim().equals("")) {
                        problemLL.setVisibility(View.GONE);
                    }

                    processTV.setText(result.getFuwuliucheng());
                    if (processTV.getText().toString().trim().equals("")) {
                        processLL.setVisibility(View.GONE);
                    }

                    methodTV.setText(result.getCaozuofangfa());
                    if (methodTV.getText().toString().trim().equals("")) {
                        methodLL.setVisibility(View.GONE);
                    }

                    if (result.getPriceData().size() == 0) {
                        // Hides the price section when there are no price rows; there is no table to build.
                        formLL.setVisibility(View.GONE);
                        // Returning here skips only the table; every text section above has
                        // already been filled or hidden.
                        return;
                    }

                    // add title information; cleared first, so a second reply (a restore reruns initData)
                    // does not append the rows again
                    mData.clear();
                    // The header's column count follows the first entry only. Example: entry A
                    // without a comment and entry B with comment "x" give header [服务项目, 价格] and
                    // rows [A, price] and [B, price, x].
                    if (result.getPriceData().get(0).getComment().equals("")) {
                        mData.add(new String[]{"服务项目", "价格"});
                    } else {
                        mData.add(new String[]{"服务项目", "价格", "备注"});
                    }

                    // add each item
                    for (int i = 0; i < result.getPriceData().size(); i++) {
                        if (result.getPriceData().get(i).getComment().equals("")) {
                            mData.add(new String[]{result.getPriceData().get(i).getName(),
                                    result.getPriceData().get(i).getPriceDesc()});
                        } else {
                            mData.add(new String[]{result.getPriceData().get(i).getName(),
                                    result.getPriceData().get(i).getPriceDesc(),
                                    result.getPriceData().get(i).getComment()});
                        }
                    }

                    // Create form layout and bind data to it
                    if (formLinearLayout == null) {
                        // Created once per activity. A later reply clears and refills mData but
                        // adds no second table view to form.
                        formLinearLayout = new FormLinearLayout(getApplicationContext(), mData);
                        form.addView(formLinearLayout,
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            }

            // A failed request leaves the screen as the earlier part of initData set it. The title
            // and the "1_0" purchase row show, but there are no banner pages, text or price table.
            @Override
            public void noFn(String msg) {

            }

        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void Destroy() {

    }

    //开始自动翻页
    @Override
    protected void onResume() {
        super.onResume();
        // Only a looping banner is turned, with a page change every 5000 ms. A single-page banner
        // has looping off and is left still.
        if(convenientBanner.isCanLoop()) {
            //开始自动翻页
            convenientBanner.startTurning(5000);
        }
    }
    //停止翻页
    @Override
    protected void onPause() {
        super.onPause();

        if(convenientBanner.isCanLoop()) {
            //停止翻页
            convenientBanner.stopTurning();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are handled first. Any other result whose code equals OrderedActivity.Des
        // closes this screen, which is how a placed order from request 1001 ends here.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Decoding and compressing the photo run on a new thread. The encoded string is posted
            // to handler with what = 3, so the upload starts from the handler's thread.
            new Thread(){
                @Override
                public void run() {
                    Log.d("","");
                    Bitmap photo = BitmapFactory.decodeFile(SAVED_IMAGE_DIR_PATH +"/photo.png");
                    Bitmap bitmap =  ImageZip.comp(photo);
                    String img = ImageZip.convertIconToString(bitmap);
                    Message m = new Message();
                    m.what = 3;
                    m.obj = img;
                    handler.sendMessage(m);

                }
            }.start();
        }else if(resultCode == OrderedActivity.Des){
            finish();
        }
    }
    /**
     * Built during activity construction with no Looper argument, so handleMessage runs on the
     * thread that created the activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg != null){
                super.handleMessage(msg);
                // Only what = 3, the photo message, is acted on. The upload callbacks each show a
                // long toast, one for success and one for failure.
                if(msg.what == 3) {
                    ClientsModel.huishouAdd(MaidActivity.this.getApplicationContext(), (String) msg.obj, new ClientsModel.successCallback() {
                        @Override
                        public void yesFn(String msg) {
                            Toast.makeText(MaidActivity.this, "您的废品照片已经上传至蓝橙回收调度中心，请耐心等待蓝橙回收中心的工作人员与您联系！", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void noFn(String msg) {
                            Toast.makeText(MaidActivity.this, "图片上传失败，请重试!", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
    };

    // 保存图片
    public static String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/AppName/camera/"; //要保存的文件夹地址
    /**
     * Request code for the camera intent, which onActivityResult compares against requestCode.
     */
    public static final int CAMERA_REQUEST_CODE = 3;
    /**
     * Looked up with findViewById rather than bound, and only for type "1_11", so it stays null
     * for every other type.
     */
    private Button photoButton;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty type is written; the restore path reads the same key and reruns
        // initData with that value.
        if (!type .equals("")) {
            outState.putString(EXTRA_RESTORE_ResultInfo, type);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the type taken from the intent and reruns initData. This sends the request
        // again and refills the views.
        type = savedInstanceState.getString(EXTRA_RESTORE_ResultInfo);

        if (!type.equals(""))
            initData();
    }


    /**
     * An inner, non-static class, so UpdateUI can read the activity's type when it names the
     * fallback drawable.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            // Each page gets its own ImageView, held here so UpdateUI can load into it. FIT_XY
            // stretches the image to fill the page.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String url){
            Log.e("[UpdateUI]",url);
            if(!url.equals(""))
                Glide.with(context).load(url).placeholder(Uitl.getResourceByReflect("banner_"+type)).into(imageView);
            else
                Glide.with(context).load(Integer.valueOf(Uitl.getResourceByReflect("banner_"+type))).into(imageView);
        }
    }
}
