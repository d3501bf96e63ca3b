/*
 * Shows the current shop's details for editing and reloads them whenever a shopUpdate event
 * arrives. onCreate binds views, registers on the default EventBus, sets up a four-column photo
 * grid and fetches the shop by MyApplication.SHOP.shopId. The result fills the avatar, name,
 * hours, phone, slogan and photo list. Tapping the avatar opens the image picker, and its result
 * flows from onActivityResult to uploadImage and then to updateAvatar. When updateAvatar succeeds
 * it posts shopUpdate, so this same screen reloads through initData. The other rows only start
 * separate editor activities.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopPhotoEditAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Shop;
import com.valvitor.mmbs.shared.bean.UploadResponse;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.manager.UploadManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopDetailEditActivity extends BaseActivity {

    @BindView(R.id.avatarIv)
    SimpleDraweeView mAvatarIv;
    @BindView(R.id.shopNameTv)
    TextView mShopNameTv;
    @BindView(R.id.shopSignTv)
    TextView mShopSignTv;
    @BindView(R.id.tvShopPhone)
    TextView mTvShopPhone;
    @BindView(R.id.shopTimeTv)
    TextView mShopTimeTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created once per activity instance and reused by every initData call, including reloads
     * triggered by events.
     */
    private IPageService mPageService = ServiceManager.getInstance().createService(IPageService.class);
    /**
     * Owned by this activity; initView attaches it to the grid and each successful load replaces
     * its data.
     */
    private ShopPhotoEditAdapter mShopPhotoEditAdapter = new ShopPhotoEditAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_edit);
        ButterKnife.bind(this);
        // Registration must happen before any shopUpdate post for this screen to receive it;
        // onDestroy unregisters so a destroyed activity is not called back.
        EventBus.getDefault().register(this);
        initView();
        initData();

    }

    private void initView() {
        setTitle("门店信息编辑");
        setLeftBlack();
        // Four photos per row; despite the variable name this is a grid layout.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mShopPhotoEditAdapter);
    }

    private void initData() {
        // Shows a loading indicator before the request. initData runs on create and again on every
        // shopUpdate event, so each reload fetches the whole shop again.
        ToastUtil.showLoading(this);
        APIManager.startRequest(mPageService.getShopInfo(MyApplication.SHOP.shopId), new BaseRequestListener<Shop>(this) {
            @Override
            public void onSuccess(Shop shop) {
                FrescoUtil.setImage(mAvatarIv, shop.thumbUrl);
                mShopNameTv.setText(shop.shopName);
                mShopTimeTv.setText(shop.shopHours);
                mTvShopPhone.setText(shop.phone);
                mShopPhotoEditAdapter.setNewData(shop.images);
                // The grid is hidden when the server returns a null or empty image list and shown
                // when it has one or more images.
                mRecyclerView.setVisibility(shop.images != null && shop.images.size() > 0 ? View.VISIBLE : View.GONE);
                mShopSignTv.setText(shop.slogan);

            }
        });
    }

    @OnClick(R.id.avatarLayout)
    protected void changeAvatar() {
        // The picked image comes back through onActivityResult.
        UploadManager.selectImage(this);
    }

    @OnClick({R.id.shopNameLayout, R.id.shopPhoneLayout})
    public void editNamePhone(View view) {
        Intent intent = new Intent(this, EditShopPhoneOrNameActivity.class);
        // Both rows share this handler, and the clicked view's id picks the edit mode: name for
        // shopNameLayout, phone for anything else, which here can only be shopPhoneLayout.
        intent.putExtra("type", view.getId() == R.id.shopNameLayout ? EditShopPhoneOrNameActivity.EDIT_TYPE_NAME : EditShopPhoneOrNameActivity.EDIT_TYPE_PHONE);
        startActivity(intent);
    }

    @OnClick(R.id.shopSignLayout)
    protected void sign() {
        startActivity(new Intent(this, EditShopSignActivity.class));
    }

    @OnClick(R.id.shopTimeLayout)
    protected void hours() {
        startActivity(new Intent(this, EditShopHoursActivity.class));
    }

    @OnClick(R.id.shopPhotoLayout)
    protected void photo() {
        startActivity(new Intent(this, EditShopPhotoActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2456: request code of the image picker started by UploadManager.selectImage
        if (requestCode == 2456 && resultCode == RESULT_OK) {
            // Only the first selected URI is logged and uploaded; any further selections are
            // ignored.
            List<Uri> mResults = Matisse.obtainResult(data);
            LogUtils.e("拿到图片" + mResults.get(0).getPath());
            uploadImage(mResults.get(0));
        }
    }

    private void uploadImage(Uri uri) {
        // The update takes two steps: the file is uploaded first, and only the URL it returns is
        // sent to the shop endpoint.
        UploadManager.uploadImage(this, uri, new BaseRequestListener<UploadResponse>(this) {
            @Override
            public void onSuccess(UploadResponse data) {
                updateAvatar(data.url);
            }
        });

    }

    private void updateAvatar(String url) {
        // A new service proxy is created on each avatar update rather than kept in a field.
        IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("avatar", url);
        ToastUtil.showLoading(this);
        // The endpoint path is passed as a string argument, with the uploaded URL under the avatar
        // key.
        APIManager.startRequest(mShopService.shopUpdate("shop/update-avatar", map), new BaseRequestListener<Object>(this) {

            @Override
            public void onSuccess(Object data) {
                ToastUtil.success("修改成功");
                // Posting shopUpdate makes this activity's own subscriber call initData, so the
                // new avatar is loaded from the server rather than set locally.
                EventBus.getDefault().post(new EventMessage(Event.shopUpdate));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopUpdate(EventMessage eventMessage) {
        // Only shopUpdate is handled; other events on the bus are ignored here.
        switch (eventMessage.getEvent()) {
            case shopUpdate:
                initData();
                break;
        }
    }

}
