package app.prinenix.cn.www.http.retrofit2;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's one request: a form POST of the fields to a full URL, answered as text.
 */
public interface RequestService {

    @FormUrlEncoded
    @POST
    Observable<String> postRequest(@Url String url, @FieldMap HashMap<String, Object> map);
}
