package com.app.nobrokerhood.retrofit;

import net.HttpCall;

import http.ApiBody;
import http.ApiPost;
import http.PathParam;
import http.RequestHeaders;

import com.app.nobrokerhood.models.User;

import response.RegisterUserResponse;

import java.util.Map;

public interface ApiService {
    @ApiPost("https://{appId}.api-{region}.beldetro.io/v3/users")
    HttpCall<RegisterUserResponse> registerBeldeTroUser(@RequestHeaders Map<String, String> headerMap, @ApiBody User user,
                                                         @PathParam("appId") String appId, @PathParam("region") String region);
}
