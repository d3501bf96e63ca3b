/*
 * Fetches the current user once, when the screen is created, and shows the nickname, the
 * invitation code as text and the same code encoded as a QR image. zxing's QRCodeWriter turns the
 * code into a BitMatrix, and toBitmap paints that matrix into a Bitmap. A WriterException is
 * reported with an error toast instead of an image.
 */
package com.valvitor.mmbs.module.user;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.ToastUtil;

/**
 * 邀请码: the user's invite code, in words and as a QR code that a new member scans.
 */
public class QRCodeActivity extends BaseActivity {
    /**
     * Width and height requested from the encoder, in pixels; the matrix it returns sets the
     * bitmap's size.
     */
    private static final int QR_SIZE = 400;

    private TextView mTvName;
    private TextView mTvCode;
    private ImageView mIvQrCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        setTitle("邀请码");
        setLeftBlack();
        mTvName = findViewById(R.id.tvName);
        mTvCode = findViewById(R.id.tvCode);
        mIvQrCode = findViewById(R.id.ivQrCode);
        // Requested only in onCreate, so the screen is not refreshed on resume.
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getUserInfo(),
                new BaseRequestListener<User>(this) {
                    @Override
                    public void onSuccess(User user) {
                        mTvName.setText(user.nickname);
                        mTvCode.setText(String.format("邀请码：%s", user.invitationCode));
                        try {
                            mIvQrCode.setImageBitmap(toBitmap(new QRCodeWriter().encode(user.invitationCode, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)));
                        } catch (WriterException e) {
                            ToastUtil.error("二维码生成失败");
                        }
                    }
                });
    }

    /**
     * Paints one pixel per matrix cell: black where the bit is set, white elsewhere. A 400 by 400
     * matrix means 160,000 setPixel calls. RGB_565 stores no alpha, which two opaque colours do
     * not need.
     */
    private static Bitmap toBitmap(BitMatrix matrix) {
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
