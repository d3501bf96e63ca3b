/*
 * Lets the member view and edit their store. On creation it loads the current store into three
 * text fields, and the save button sends the edited values back as a JSON body. One IUserService
 * instance serves both the load and the save.
 */
package com.valvitor.mmbs.module.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.MemberStore;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的店铺: the member's own store, its name, where it ships from and the courier, and their edit.
 */
public class StoreManageActivity extends BaseActivity {
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    private EditText mEtStoreName;
    private EditText mEtShipAddress;
    private EditText mEtExpressName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_manage);
        setTitle("我的店铺");
        setLeftBlack();
        mEtStoreName = findViewById(R.id.etStoreName);
        mEtShipAddress = findViewById(R.id.etShipAddress);
        mEtExpressName = findViewById(R.id.etExpressName);
        findViewById(R.id.tvSave).setOnClickListener(v -> save());
        APIManager.startRequest(mService.getMemberStore(), new BaseRequestListener<MemberStore>(this) {
            @Override
            public void onSuccess(MemberStore store) {
                // A null reply leaves the fields empty, so a member without a store starts from
                // blank fields.
                if (store != null) {
                    mEtStoreName.setText(store.storeName);
                    mEtShipAddress.setText(store.shipAddress);
                    mEtExpressName.setText(store.expressName);
                }
            }
        });
    }

    private void save() {
        // Only the name is required. It is trimmed first, so a name of only spaces counts as empty
        // and stops the save with an error toast.
        String name = mEtStoreName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.error("请输入店铺名称");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeName", name);
        // The address and courier are trimmed too and are sent even when empty, as empty strings.
        map.put("shipAddress", mEtShipAddress.getText().toString().trim());
        map.put("expressName", mEtExpressName.getText().toString().trim());
        // The map is serialised as the JSON request body under the keys storeName, shipAddress and
        // expressName.
        APIManager.startRequest(mService.addOrUpdateMemberStore(APIManager.buildJsonBody(map)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // On success only a toast appears; the screen stays open and keeps the edited
                // values.
                ToastUtil.success("保存成功");
            }
        });
    }
}
