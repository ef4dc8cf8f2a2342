/*
 * Exercises routed API calls within one process. @BeforeClass registers CalcApi and a local
 * channel named CHANNEL that serves "Calc", "Dynamic" and "Unrouted". Each test then builds a
 * request from channel, API name, method and parameters, and calls invoke, invokeAsync or
 * publishData. The tests cover argument conversion, callback methods, error codes, a dynamically
 * registered service and a subscription on the default publisher.
 */
package com.transsion.apiinvoke.invoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.channel.ApiChannel;
import com.transsion.apiinvoke.common.annotation.RouterApi;
import com.transsion.apiinvoke.common.annotation.RouterMethod;
import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.subscribe.Publisher;
import com.transsion.apiinvoke.subscribe.SubscribeManager;
import com.transsion.kolun.oxygenbus.common.KolunOxygenBusRegister;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApiRequestTest {

    /**
     * Shared by the registration and by every request built through `request`.
     */
    private static final String CHANNEL = "TestChannel";

    /**
     * Routed under the API name "Calc". Its methods are looked up by their RouterMethod names, not
     * by their Java names.
     */
    @RouterApi(apiName = "Calc")
    public static class CalcApi implements IApiService {
        @RouterMethod(methodName = "add")
        public int add(int a, Integer b) {
            return a + b;
        }

        @RouterMethod(methodName = "greet")
        public void greet(String name, ApiCallback callback) {
            callback.response(ApiResponse.success("hello " + name));
        }
    }

    @BeforeClass
    public static void register() {
        ApiRouterManager.registerApi(CalcApi.class);
        // "Unrouted" is listed on the channel but no class is registered for it, which is the case
        // that yields ERROR_SERVICE_NOT_REGISTER.
        ApiChannel.getInstance().addLocalChannelCreator(new ApiChannel.LocalChannelCreator(
                ChannelEntity.createLocalChannel(CHANNEL, new String[]{"Calc", "Dynamic", "Unrouted"})));
    }

    private static ApiRequest.Builder request(String api, String method) {
        return new ApiRequest.Builder().channel(CHANNEL).apiName(api).apiMethod(method);
    }

    @Test
    public void syncCallConvertsArgumentsAndReturnsTheMethodsValue() {
        // "40" is converted to the int 40, and 40 + 2 gives the 42 that comes back as content.
        ApiResponse response = request("Calc", "add").addParameter("40").addParameter(2).build().invoke();

        assertEquals(RspCode.CODE_SUCCESS, response.resultCode);
        assertEquals(Integer.valueOf(42), response.content());
    }

    @Test
    public void asyncCallHandsTheCallbackToTheMethod() {
        List<ApiResponse> responses = new ArrayList<>();
        request("Calc", "greet").addParameter("clock").build().invokeAsync(responses::add);

        // Read right after invokeAsync with no wait, so the callback has to run before invokeAsync
        // returns.
        assertEquals(1, responses.size());
        assertEquals("hello clock", responses.get(0).content());
    }

    @Test
    public void asyncCallOfAPlainMethodAnswersWithItsResult() {
        List<ApiResponse> responses = new ArrayList<>();
        // add takes no callback, so its return value, 1 + 1 = 2, is wrapped into the response
        // handed to the callback.
        request("Calc", "add").addParameter(1).addParameter(1).build().invokeAsync(responses::add);

        assertEquals(Integer.valueOf(2), responses.get(0).content());
    }

    @Test
    public void failuresAnswerWithTheirCodes() {
        // "Nowhere" has no channel creator, so the call fails before any service lookup.
        ApiResponse noChannel = new ApiRequest.Builder().channel("Nowhere").apiName("Calc")
                .apiMethod("add").build().invoke();
        assertEquals(RspCode.ERROR_CHANNEL_NOT_REGISTER, noChannel.resultCode);

        List<ApiResponse> responses = new ArrayList<>();
        // An unknown method name on a known API reports its error through the async callback.
        request("Calc", "missing").build().invokeAsync(responses::add);
        assertEquals(RspCode.ERROR_NO_SUCH_METHOD, responses.get(0).resultCode);

        assertEquals(RspCode.ERROR_SERVICE_NOT_REGISTER, request("Unrouted", "add").build().invoke().resultCode);
    }

    @Test
    public void dynamicServiceOfTheChannelIsCalled() {
        CalcApi service = new CalcApi();
        // "Dynamic" has no routed class, so calls reach this instance registered on the channel: 2
        // + 3 = 5.
        KolunOxygenBusRegister.registerDynamicApiService(CHANNEL, "Dynamic", service);

        assertEquals(Integer.valueOf(5), request("Dynamic", "add").addParameter(2).addParameter(3)
                .build().invoke().content());
    }

    @Test
    public void publishingOnTheDefaultHostReachesItsSubscribers() {
        List<Serializable> received = new ArrayList<>();
        SubscribeManager.getInstance(Publisher.DEFAULT).addSubscribe("tick",
                (publisher, data) -> received.add(data));
        // Without a channel for COMMON_CHANNEL serving DEFAULT_SERVICE, publishData would have no
        // route to the publisher.
        ApiChannel.getInstance().addLocalChannelCreator(new ApiChannel.LocalChannelCreator(
                ChannelEntity.createLocalChannel(Publisher.COMMON_CHANNEL,
                        new String[]{Publisher.DEFAULT_SERVICE})));

        boolean published = new ApiRequest.Builder().channel(Publisher.COMMON_CHANNEL)
                .apiName(Publisher.DEFAULT_SERVICE).build().publishData("tick", "12:00");

        assertEquals(true, published);
        assertEquals(1, received.size());
        // assertSame shows the subscriber receives the very object that was published.
        assertSame("12:00", received.get(0));
    }
}
