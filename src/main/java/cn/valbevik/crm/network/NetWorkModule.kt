package cn.valbevik.crm.network

import cn.valbevik.crm.MyApplication
import cn.valbevik.crm.core.config.Config
import cn.valbevik.crm.utils.LoginPreferencesUtil
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * 网络配置：Json、OkHttp（带登录 token）与 Retrofit
 */
object NetWorkModule {
    /**
     * The server's base URL; Config.ENDPOINT unless a test or the start points it elsewhere.
     */
    var baseUrl: String = Config.ENDPOINT

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        // The models leave out defaults for many nullable fields: a field the server omits is null.
        explicitNulls = false
    }

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                // Every call carries the login token that LoginPreferencesUtil keeps.
                val token = LoginPreferencesUtil.isLoggedIn(MyApplication.appContext).orEmpty()
                chain.proceed(chain.request().newBuilder().header("Admin-Token", token).build())
            }
            .build()
    }

    fun providesNetworkJson(): Json = json

    fun providesRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
}
