/*
 * Suspend wrappers over ChartService for the dashboard charts. Each call builds the service
 * through createService and forwards its body unchanged. Data info and forgotten customers take
 * SearchTwo, the bulletin takes SearchFive, ranking and sales trend take SearchThree, and the
 * scene list takes no body.
 */
package cn.valbevik.crm.http.api

import cn.valbevik.crm.core.model.chart.SearchFive
import cn.valbevik.crm.core.model.chart.SearchThree
import cn.valbevik.crm.core.model.chart.SearchTwo
import cn.valbevik.crm.http.service.ChartService
import cn.valbevik.crm.network.RetrofitServiceBuilder

/**
 * 首页图表的api
 */
object ChartApi : RetrofitServiceBuilder() {
    suspend fun queryDataInfo(body: SearchTwo) = createService(ChartService::class.java).queryDataInfo(body)

    suspend fun crmQueryBulletinAPI(body: SearchFive) = createService(ChartService::class.java).crmQueryBulletinAPI(body)

    suspend fun crmIndexRankingAPI(body: SearchThree) = createService(ChartService::class.java).crmIndexRankingAPI(body)

    suspend fun crmIndexSaleTrendAPI(body: SearchThree) = createService(ChartService::class.java).crmIndexSaleTrendAPI(body)

    suspend fun crmIndexForgottenCustomerAPI(body: SearchTwo) =
        createService(ChartService::class.java).crmIndexForgottenCustomerAPI(body)

    /**
     * The only call here without a request body.
     */
    suspend fun crmScenePurviewList() = createService(ChartService::class.java).crmScenePurviewList()
}
