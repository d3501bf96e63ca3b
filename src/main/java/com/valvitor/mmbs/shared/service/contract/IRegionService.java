/*
 * Declares three Retrofit GET lookups for region lists, each emitted by an RxJava Observable of a
 * RequestResult that sends its request only when subscribed. City and district lists are filtered
 * by a provinceId or cityId query parameter, which Retrofit leaves out when passed null.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.RegionCity;
import com.valvitor.mmbs.shared.bean.RegionDistinct;
import com.valvitor.mmbs.shared.bean.RegionProvince;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IRegionService {

    @GET("address/province")
    Observable<RequestResult<List<RegionProvince>>> getProvinceList();

    @GET("address/city")
    Observable<RequestResult<List<RegionCity>>> getCityList(@Query("provinceId") String provinceId);

    @GET("address/district")
    Observable<RequestResult<List<RegionDistinct>>> getDistinctList(@Query("cityId") String cityId);
}
