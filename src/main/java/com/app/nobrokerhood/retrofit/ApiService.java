/*
 * Retrofit interface for one POST call that registers a user. The full URL is filled in from the
 * appId and region path values, the caller supplies the headers, and the User object is serialized
 * as the request body.
 */
package com.app.nobrokerhood.retrofit;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.HeaderMap;

import com.app.nobrokerhood.models.User;

import response.RegisterUserResponse;

import java.util.Map;

public interface ApiService {
    @POST("https://{appId}.api-{region}.beldetro.io/v3/users")
    Call<RegisterUserResponse> registerBeldeTroUser(@HeaderMap Map<String, String> headerMap, @Body User user,
                                                         @Path("appId") String appId, @Path("region") String region);
}
