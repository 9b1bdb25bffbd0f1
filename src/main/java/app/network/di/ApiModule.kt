/*
 * Builds the shared HTTP stack and turns Retrofit interface types into working service proxies.
 * provideOkHttpClient makes a client with 60-second connect, read and write timeouts and a
 * HeaderInterceptor on every request. provideRetrofit wraps that client with ApiUrls.BASE_URL and
 * Gson JSON conversion, and each per-service method calls retrofit.create on one interface type.
 * The caller must build the client first, pass it to provideRetrofit, then pass that Retrofit to
 * the service methods. provideBeldeTroApi is the exception: it builds its own Retrofit with a
 * fixed host and no client, so it gets neither the header interceptor nor these timeouts.
 */
package app.network.di

import app.util.ApiUrls
import app.network.interceptor.HeaderInterceptor
import app.statecity.StateCityApi
import retrofit2.converter.gson.GsonConverterFactory
import com.app.nobrokerhood.features.attendance.model.AttendanceApiInterface
import com.app.nobrokerhood.features.mysociety.data.remote.MySocietyApi
import com.app.nobrokerhood.features.polls.api.PollsApi
import com.app.nobrokerhood.trainingfeedback.BarcodeApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Holds no state and caches nothing, so every call returns a new object; a caller that wants one
 * shared client or Retrofit must keep the returned instance itself.
 */
object ApiModule {

    // ------------------- OkHttp -------------------
    fun provideOkHttpClient(): OkHttpClient {
        // Added with addInterceptor, so it runs as an OkHttp application interceptor, once per
        // call, ahead of redirects and retries.
        val headerInterceptor = HeaderInterceptor()

        // Each timeout is applied separately, and the read timeout counts the gap between socket
        // reads rather than the whole call, so a slow but steady response can run well past 60
        // seconds in total.
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(headerInterceptor)
            .build()
    }

    // ------------------- Retrofit -------------------
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Retrofit's builder throws IllegalArgumentException if the base URL does not end in '/',
        // and relative endpoint paths resolve against it. Passing the client here is what gives
        // every service made from this Retrofit the header interceptor and timeouts.
        return Retrofit.Builder()
            .baseUrl(ApiUrls.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * retrofit.create throws if the type is not an interface, and it checks each method's
     * annotations only when that method is first called. So a bad endpoint declaration fails at
     * call time, not here.
     */
    fun provideGroupApi(retrofit: Retrofit): app.statecity.StateCityApi{

        return retrofit.create(StateCityApi::class.java)
    }

    fun provideAccountApi(retrofit: Retrofit): app.draneren.api.DraneRenApi{

        return retrofit.create(app.draneren.api.DraneRenApi::class.java)
    }

    fun provideChatApi(retrofit: Retrofit): app.valrorix.api.ValroRixApi {

        return retrofit.create(app.valrorix.api.ValroRixApi::class.java)
    }
    fun provideSupportApi(retrofit: Retrofit): app.support.api.SupportApi {

        return retrofit.create(app.support.api.SupportApi::class.java)
    }
    fun provideDocumentsApi(retrofit: Retrofit): app.documents.api.DocumentsApi {

        return retrofit.create(app.documents.api.DocumentsApi::class.java)
    }
    /**
     * With no client() set, Retrofit makes its own default OkHttpClient with OkHttp's 10-second
     * default timeouts and no HeaderInterceptor. Each call also builds a fresh Retrofit and
     * client, and requests go to this fixed host instead of ApiUrls.BASE_URL.
     */
    fun provideBeldeTroApi(): app.beldetro.api.BeldeTroApi {
        return Retrofit.Builder()
            .baseUrl("https://YOUR_BELDETRO_APP_ID.api-eu.beldetro.io/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(app.beldetro.api.BeldeTroApi::class.java)
    }

    fun provideFileApi(retrofit: Retrofit): app.file.api.FileApi {
        return retrofit.create(app.file.api.FileApi::class.java)
    }
    fun provideNoticeApi(retrofit: Retrofit): createticket.NoticeApi {

        return retrofit.create(createticket.NoticeApi::class.java)
    }
    fun provideCameraApi(retrofit: Retrofit): app.camera.api.CameraApi {

        return retrofit.create(app.camera.api.CameraApi::class.java)
    }

    fun provideVisitorApi(retrofit: Retrofit): visitorapi.VisitorApi {

        return retrofit.create(visitorapi.VisitorApi::class.java)
    }

    fun provideCommunityApi(retrofit: Retrofit): app.community.api.CommunityApi {

        return retrofit.create(app.community.api.CommunityApi::class.java)
    }

    /**
     * The method name does not match the interface it creates, so callers should choose it by its
     * return type, AppBarBannerApi.
     */
    fun providePaymentApi(retrofit: Retrofit): app.banner.api.AppBarBannerApi {

        return retrofit.create(app.banner.api.AppBarBannerApi::class.java)
    }
    fun provideComplaintApi(retrofit: Retrofit): app.complaint.api.ComplaintApi{

        return retrofit.create(app.complaint.api.ComplaintApi::class.java)
    }

    fun provideAttendanceApi(retrofit: Retrofit): AttendanceApiInterface{

        return retrofit.create(AttendanceApiInterface::class.java)
    }

    fun provideFacilityApi(retrofit: Retrofit): app.quavonor.api.QuavoNorApi {

        return retrofit.create(app.quavonor.api.QuavoNorApi::class.java)
    }


    fun provideAmenityApi(retrofit: Retrofit): app.amenity.api.AmenityApi{

        return retrofit.create(app.amenity.api.AmenityApi::class.java)
    }

    fun provideParkingApi(retrofit: Retrofit): app.parking.api.ParkingApi{

        return retrofit.create(app.parking.api.ParkingApi::class.java)
    }

    fun provideBarcodeApi(retrofit: Retrofit): BarcodeApi{

        return retrofit.create(BarcodeApi::class.java)
    }

    /**
     * Creates ForumDiscoverBannerApi, whatever the method name suggests, using the shared base URL
     * and client.
     */
    fun provideStaffApi(retrofit: Retrofit): forum.discover.ForumDiscoverBannerApi{

        return retrofit.create(forum.discover.ForumDiscoverBannerApi::class.java)
    }

    fun provideDirectoryApi(retrofit: Retrofit): app.directory.api.DirectoryApi{

        return retrofit.create(app.directory.api.DirectoryApi::class.java)
    }

    fun provideHelpdeskApi(retrofit: Retrofit): app.helpdesk.api.HelpdeskApi{

        return retrofit.create(app.helpdesk.api.HelpdeskApi::class.java)
    }

    fun provideNotificationApi(retrofit: Retrofit): api.NotificationApi {
        return retrofit.create(api.NotificationApi::class.java)
    }

    fun provideEventApi(retrofit: Retrofit): app.network.EventApi {
        return retrofit.create(app.network.EventApi::class.java)
    }
    fun provideMessageApi(retrofit: Retrofit): app.message.api.MessageApi {
        return retrofit.create(app.message.api.MessageApi::class.java)
    }

    fun provideTrainingApi(retrofit: Retrofit): app.training.api.TrainingApi{

        return retrofit.create(app.training.api.TrainingApi::class.java)
    }

    fun provideFeedApi(retrofit: Retrofit):api.FeedApi{
        return retrofit.create(api.FeedApi::class.java)
    }

    fun provideMySocietyApi(retrofit: Retrofit): MySocietyApi{

        return retrofit.create(MySocietyApi::class.java)
    }

    fun provideVendorApi(retrofit: Retrofit): app.vendor.api.VendorApi{

        return retrofit.create(app.vendor.api.VendorApi::class.java)
    }

    /**
     * Returns the notice board interface, and its endpoints resolve against ApiUrls.BASE_URL like
     * the rest.
     */
    fun provideBillingApi(retrofit: Retrofit): app.noticeboard.NoticeBoardApi{

        return retrofit.create(app.noticeboard.NoticeBoardApi::class.java)
    }

    fun provideReportApi(retrofit: Retrofit): app.report.api.ReportApi{

        return retrofit.create(app.report.api.ReportApi::class.java)
    }
    fun provideDashboardApi(retrofit: Retrofit): app.api.DashboardApi{

        return retrofit.create(app.api.DashboardApi::class.java)
    }

    fun providePollsApi(retrofit: Retrofit): PollsApi {
        return retrofit.create(PollsApi::class.java)
    }

    fun provideApprovalApi(retrofit: Retrofit): approval.ApprovalApi {
        return retrofit.create(approval.ApprovalApi::class.java)
    }

    /**
     * Like every method above except provideBeldeTroApi, this reuses the caller's Retrofit, so it
     * shares that instance's base URL, Gson converter and intercepted client.
     */
    fun provideMoveInConfigurationApi(retrofit: Retrofit): i7.MoveInConfigurationApi {
        return retrofit.create(i7.MoveInConfigurationApi::class.java)
    }
}
