/*
 * Declares the home-page dashboard calls as a Retrofit interface, and Retrofit builds the
 * implementation at runtime. Each suspend method posts its search object as the request body to a
 * fixed relative route and returns the decoded result wrapped in NetworkResponse. The methods
 * share no state and need no call order.
 */
package cn.valbevik.crm.http.service

import cn.valbevik.crm.core.model.chart.BulletinData
import cn.valbevik.crm.core.model.chart.DataInfo
import cn.valbevik.crm.core.model.chart.DataList
import cn.valbevik.crm.core.model.chart.ForgottenInfo
import cn.valbevik.crm.core.model.chart.RankingResponse
import cn.valbevik.crm.core.model.chart.SceneItem
import cn.valbevik.crm.core.model.chart.SearchFive
import cn.valbevik.crm.core.model.chart.SearchThree
import cn.valbevik.crm.core.model.chart.SearchTwo
import cn.valbevik.crm.core.model.response.NetworkResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The routes have no leading slash, so Retrofit resolves them against the base URL's own path.
 * SearchTwo and SearchThree each feed two endpoints, so changing either class changes both calls.
 * crmScenePurviewList takes no arguments.
 */
interface ChartService {
    /**
     * 首页数据接口
     * */
    @POST("crmInstrument/queryDataInfo")
    suspend fun queryDataInfo(
        @Body body: SearchTwo
    ): NetworkResponse<DataInfo>

    /**
     * 首页-公告
     * */
    @POST("crmInstrument/queryBulletin")
    suspend fun crmQueryBulletinAPI(
        @Body body: SearchFive
    ): NetworkResponse<BulletinData>

    /**
     * 首页-排行榜接口
     * */
    @POST("biRanking/ranking")
    suspend fun crmIndexRankingAPI(
        @Body body: SearchThree
    ): NetworkResponse<RankingResponse>

    /**
     * 首页-销售趋势图
     * */
    @POST("crmInstrument/salesTrend")
    suspend fun crmIndexSaleTrendAPI(
        @Body body: SearchThree
    ): NetworkResponse<DataList>

    /**
     * 首页-待接管客户
     * */
    @POST("crmInstrument/forgottenCustomerCount")
    suspend fun crmIndexForgottenCustomerAPI(
        @Body body: SearchTwo
    ): NetworkResponse<ForgottenInfo>

    /**
     * 获取页面模块详情
     * */
    @POST("crmScene/purviewList")
    suspend fun crmScenePurviewList(): NetworkResponse<List<SceneItem>>
}
