/*
 * Declares one GET on stat/getUpProgress decoded as UpgradeProgress, while
 * IUserService.getUpMemberProgress reads the same path as MemberUpProgress.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.UpgradeProgress;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IUpgradeService {
  @GET("stat/getUpProgress")
  Observable<RequestResult<UpgradeProgress>> getUpgradeProgress();
}
