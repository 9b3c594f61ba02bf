package cn.valbevik.crm.network

/**
 * 各模块 Api 的基类：按接口创建 Retrofit 服务
 */
abstract class RetrofitServiceBuilder {
    fun <T> createService(serviceClass: Class<T>): T =
        NetWorkModule.providesRetrofit().create(serviceClass)
}
