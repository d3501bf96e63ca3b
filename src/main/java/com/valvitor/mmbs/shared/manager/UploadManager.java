/*
 * Lets an activity pick images through the Matisse picker and uploads one picked image as a
 * multipart form request. Picking and uploading are separate steps. selectImage only starts the
 * picker, and the caller receives the chosen Uris in onActivityResult under the request code it
 * passed. The caller then hands one Uri to uploadImage. uploadImage builds a deferred Observable
 * that reads the image bytes only when the request subscribes, chains the upload call onto it, and
 * gives the whole chain to APIManager with the caller's listener.
 */
package com.valvitor.mmbs.shared.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.UploadResponse;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.service.contract.IUploadService;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

/**
 * Picks images with Matisse and uploads them to the server.
 */
public class UploadManager {
    /**
     * Default request code used by the one-argument selectImage; the caller matches it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 2456;

    /**
     * One image; the result comes to onActivityResult with REQUEST_CODE_SELECT_IMAGE.
     */
    public static void selectImage(Activity activity) {
        selectImage(activity, REQUEST_CODE_SELECT_IMAGE, 1,
                EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP, MimeType.WEBP));
    }

    /**
     * Nothing is returned here; the requestCode is what tells the results of different pickers
     * apart when they arrive.
     */
    public static void selectImage(Activity activity, int requestCode, int maxSelectable, Set<MimeType> mimeTypes) {
        Matisse.from(activity).choose(mimeTypes).maxSelectable(maxSelectable).forResult(requestCode);
    }

    /**
     * Shows the loading dialog; a listener made with the activity closes it.
     */
    public static void uploadImage(Context context, Uri uri, BaseRequestListener<UploadResponse> listener) {
        ToastUtil.showLoading(context);
        IUploadService service = ServiceManager.getInstance().createService(IUploadService.class);
        // The resolver is taken here on the calling thread, so the lambda captures only the
        // resolver and the Uri.
        ContentResolver resolver = context.getContentResolver();
        // The image is read on the request's thread.
        Observable<RequestResult<UploadResponse>> upload = Observable.fromCallable(() -> imagePart(resolver, uri))
                .flatMap(part -> service.uploadImage(part, RequestBody.create(MediaType.parse("text/plain"), "1")));
        // A null stream or a read failure inside imagePart reaches the listener as an error,
        // because fromCallable turns the thrown IOException into onError.
        APIManager.startRequest(upload, listener);
    }

    private static MultipartBody.Part imagePart(ContentResolver resolver, Uri uri) throws IOException {
        // getType can return null for a Uri the resolver cannot type; the part then falls back to
        // image/jpeg.
        String type = resolver.getType(uri);
        String name = uri.getLastPathSegment();
        byte[] bytes;
        // try-with-resources closes the stream even when the read throws; the whole image is held
        // in memory as one byte array.
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                throw new IOException("无法读取图片");
            }
            bytes = Okio.buffer(Okio.source(in)).readByteArray();
        }
        // Sent under the form field imgFile; a Uri with no last path segment gets the name
        // image.jpg.
        return MultipartBody.Part.createFormData("imgFile", name != null ? name : "image.jpg",
                RequestBody.create(MediaType.parse(type != null ? type : "image/jpeg"), bytes));
    }
}
