/*
 * Retrofit service for two token endpoints: the RTM token is fetched by GET with no arguments, and
 * the RTC token by POST with a body the caller builds, each wrapped in BaseResult.
 */
package io.agora.openduo.network.api;

import com.fentavo.commonlibrary.base.BaseResult;

import io.agora.openduo.network.models.RtcTokenModel;
import io.agora.openduo.network.models.RtmTokenModel;
import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AgoraApi {

	@GET("user/agoraRTMToken")
	Observable<BaseResult<RtmTokenModel>> getRtmToken();
	@POST("user/agoraRTCToken")
	Observable<BaseResult<RtcTokenModel>> getRtcToken(@Body RequestBody body);

}
