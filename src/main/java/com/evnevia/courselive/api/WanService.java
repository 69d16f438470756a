/*
 * Sends the app's login, SMS, phone and identity change, grade list, feedback and user-info
 * requests to one server and returns cold RxJava Observables, each wrapping the parsed JSON reply
 * in BaseResponseData. The private Retrofit interface Api declares the endpoints. One static
 * instance of it, built when the class is first used, backs every public static method, and each
 * of those only delegates to it. Nothing is sent until a caller subscribes, and each new
 * subscription sends the request again.
 */
package com.evnevia.courselive.api;

import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.model.pojo.AddQuestionFeedbackBean;
import com.evnevia.courselive.model.pojo.ChangeIdentityBean;
import com.evnevia.courselive.model.pojo.LoginBean;
import com.evnevia.courselive.model.pojo.NewPhoneBean;
import com.evnevia.courselive.model.pojo.SmsCodeBean;
import com.evnevia.courselive.model.pojoVO.ChangeIdentityResponseData;
import com.evnevia.courselive.model.pojoVO.GradeAndSubjectsResponseData;
import com.evnevia.courselive.model.pojoVO.LoginResponseData;
import com.evnevia.courselive.model.pojoVO.SmsSuccessResponseData;
import com.evnevia.courselive.model.pojoVO.UserInfoResponseData;
import com.evnevia.courselive.util.PrefUtils;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The presenters' requests. Each goes to AppConst.BASE_URL with the header "token" read from
 * PrefUtils when the request is sent; bodies are JSON.
 */
public class WanService {

    private interface Api {
        @POST("user/login")
        Observable<BaseResponseData<LoginResponseData>> goLogin(@Body LoginBean bean);

        @POST("sms/getSmsCode")
        Observable<BaseResponseData<SmsSuccessResponseData>> getSmsCode(@Body SmsCodeBean bean);

        @POST("user/changePhone")
        Observable<BaseResponseData<ChangeIdentityResponseData>> changePhone(@Body NewPhoneBean bean);

        /**
         * GET with no body; the reply's data is a JSON array, parsed into a list.
         */
        @GET("system/getGradeAndSubjects")
        Observable<BaseResponseData<List<GradeAndSubjectsResponseData>>> getGradeAndSubjects();

        @POST("user/changeIdentity")
        Observable<BaseResponseData<ChangeIdentityResponseData>> changeIdentity(@Body ChangeIdentityBean bean);

        @POST("questionFeedback/addQuestionFeedback")
        Observable<BaseResponseData<SmsSuccessResponseData>> feedBack(@Body AddQuestionFeedbackBean bean);

        @GET("user/getUserInfo")
        Observable<BaseResponseData<UserInfoResponseData>> getUserInfo();
    }

    /**
     * Built once on class initialization, so the base URL is fixed at that point. The interceptor
     * reads the token again for every request and replaces any token header already present. The
     * RxJava2 adapter lets Api methods return Observable instead of Call.
     */
    private static final Api api = new Retrofit.Builder()
            .baseUrl(AppConst.BASE_URL)
            .client(new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", PrefUtils.getLoginedToken())
                            .build()))
                    .build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api.class);

    /**
     * Like the other static methods, this only delegates. Composing the result with
     * RxSchedulersHelper.io_main() runs the call on the io scheduler and delivers the reply on the
     * main thread.
     */
    public static Observable<BaseResponseData<LoginResponseData>> goLogin(LoginBean bean) {
        return api.goLogin(bean);
    }

    public static Observable<BaseResponseData<SmsSuccessResponseData>> getSmsCode(SmsCodeBean bean) {
        return api.getSmsCode(bean);
    }

    public static Observable<BaseResponseData<ChangeIdentityResponseData>> changePhone(NewPhoneBean bean) {
        return api.changePhone(bean);
    }

    public static Observable<BaseResponseData<List<GradeAndSubjectsResponseData>>> getGradeAndSubjects() {
        return api.getGradeAndSubjects();
    }

    public static Observable<BaseResponseData<ChangeIdentityResponseData>> changeIdentity(ChangeIdentityBean bean) {
        return api.changeIdentity(bean);
    }

    public static Observable<BaseResponseData<SmsSuccessResponseData>> feedBack(AddQuestionFeedbackBean bean) {
        return api.feedBack(bean);
    }

    public static Observable<BaseResponseData<UserInfoResponseData>> getUserInfo() {
        return api.getUserInfo();
    }
}
