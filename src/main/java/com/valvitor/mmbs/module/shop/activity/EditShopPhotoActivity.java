/*
 * Edits the shop's photo list in a three-column grid backed by ImageUploadAdapter and filled from
 * MyApplication.SHOP.images. When a selectImage2Upload event arrives over EventBus, the screen
 * opens the Matisse picker with request code 2456. onActivityResult takes the first returned
 * image, uploads it through UploadManager, and appends the returned URL to the adapter. onConfirm
 * joins the adapter's items with commas and saves them, then posts shopUpdate and closes.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.google.common.base.Joiner;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.UploadResponse;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.common.ImageUploadAdapter;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.manager.UploadManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改门店照片
 */
public class EditShopPhotoActivity extends BaseActivity {
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    private ImageUploadAdapter mImageUploadAdapter ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_edit_photo);
        ButterKnife.bind(this);
        // Registering lets imageUploadHandler receive picker requests; onDestroy undoes it so the
        // bus no longer holds this activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        setTitle("门店照片");
        setLeftBlack();
        // Three images per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mImageUploadAdapter = new ImageUploadAdapter(this, 4);
        mRecyclerView.setAdapter(mImageUploadAdapter);
        // Existing shop images are listed first, so new uploads are added after them.
        mImageUploadAdapter.addAllItem(MyApplication.SHOP.images);
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent) ;
        // A cancelled pick returns without changes.
        if (resultCode == RESULT_OK ) {
            switch (requestCode) {
                // Must match the request code passed to UploadManager.selectImage in
                // imageUploadHandler.
                case 2456: {
                    List<Uri> uris = Matisse.obtainResult(intent);
                    LogUtils.e("拿到图片" + uris.get(0).getPath());
                    // Only the first selected image is uploaded.
                    uploadImage(uris.get(0));
                    break;
                }
            }
        }
    }

    /**
     * 上传门店照片
     */
    private void uploadImage(Uri imageUri) {
        UploadManager.uploadImage(this, imageUri, new BaseRequestListener<UploadResponse>(this) {
            @Override
            public void onSuccess(UploadResponse uploadResponse) {
                // An image joins the grid only after its upload succeeds, so onConfirm sends the
                // URL returned by the server.
                mImageUploadAdapter.addItem(uploadResponse.url);
            }
        });
    }

    /**
     * Delivered on the main thread, where the picker is started; every other event type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageUploadHandler(EventMessage message) {
        if (message.getEvent().equals(Event.selectImage2Upload)) {
            UploadManager.selectImage(this, 2456, 1, MimeType.ofAll());
        }
    }

    @OnClick(R.id.confirmBtn)
    protected void onConfirm() {
        IShopService service = ServiceManager.getInstance().createService(IShopService.class);
        List<String> allItem = mImageUploadAdapter.getItems();
        HashMap<String, String> params = new HashMap<>();
        // Two items give "a.jpg,b.jpg", and an empty list gives an empty string.
        String joinImages = Joiner.on(",").join(allItem);
        params.put("images", joinImages);
        ToastUtil.showLoading(this);
        APIManager.startRequest(service.shopUpdate("shop/update-images", params), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.success("修改成功");
                EventBus.getDefault().post(new EventMessage(Event.shopUpdate));
                EditShopPhotoActivity.this.finish();
            }
        });
    }
}
