/*
 * Declares a multipart image upload. imgFile is added as a prebuilt part carrying its own name and
 * headers, and version is sent as a separate part named version.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.UploadResponse;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IUploadService {
    @Multipart
    @POST("upload/uploadImage")
    Observable<RequestResult<UploadResponse>> uploadImage(@Part MultipartBody.Part imgFile, @Part("version") RequestBody version);
}
