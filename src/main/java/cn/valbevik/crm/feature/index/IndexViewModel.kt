/*
 * Holds the home-screen state: the scene list, bulletin, sales trend, sales summary, ranking, own
 * performance and forgotten-customer data, each exposed as a read-only StateFlow. Five private
 * filter flows carry the request parameters; each loader reads its filter's current value when it
 * launches, calls a ChartApi endpoint in viewModelScope, and publishes the result only when the
 * code is 0 and the needed payload is non-null. Otherwise the previous value stays. Changing the
 * scene or date rewrites purview and type in every filter and then reloads all six data sets,
 * while each tab setter changes only one filter and reloads only its own data.
 */
package cn.valbevik.crm.feature.index

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.chart.DataInfo
import cn.valbevik.crm.core.model.chart.DataModel
import cn.valbevik.crm.core.model.chart.ForgottenInfo
import cn.valbevik.crm.core.model.chart.RankingItem
import cn.valbevik.crm.core.model.chart.SaleTrend
import cn.valbevik.crm.core.model.chart.SceneItem
import cn.valbevik.crm.core.model.chart.SearchFive
import cn.valbevik.crm.core.model.chart.SearchThree
import cn.valbevik.crm.core.model.chart.SearchTwo
import cn.valbevik.crm.http.api.ChartApi

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 首页 ViewModel，负责场景、日期筛选联动和首页各数据请求。
 */
class IndexViewModel : ViewModel() {

    // 记录上次选择的场景和时间范围，用于联动保持
    private var lastSelectedPurview: Int? = null
    /**
     * Stays null until the first updateDate call; the tab setters then fall back to "week", which
     * is also every filter's starting type.
     */
    private var lastSelectedType: String? = null

    // 场景列表数据
    private val _sceneList = MutableStateFlow<List<SceneItem>>(emptyList())
    val sceneList: StateFlow<List<SceneItem>> = _sceneList

    // 公告数据
    private val _bulletinList = MutableStateFlow<DataModel?>(null)
    val bulletinList: StateFlow<DataModel?> = _bulletinList
    /**
     * Kept so getBulletinData can cancel the previous bulletin request before it starts a new one.
     */
    private var bulletinJob: Job? = null

    // 销售趋势数据
    private val _trendList = MutableStateFlow<List<SaleTrend>>(emptyList())
    val trendList: StateFlow<List<SaleTrend>> = _trendList

    // 销售数据
    private val _dataInfo = MutableStateFlow<DataInfo?>(null)
    val dataInfo: StateFlow<DataInfo?> = _dataInfo

    // 排行榜数据
    private val _rankingData = MutableStateFlow<List<RankingItem>>(emptyList())
    val rankingData: StateFlow<List<RankingItem>> = _rankingData

    // 业绩数据
    private val _achievementData = MutableStateFlow<RankingItem?>(null)
    val achievementData: StateFlow<RankingItem?> = _achievementData

    // 遗忘客户数据
    private val _forgottenInfo = MutableStateFlow<ForgottenInfo?>(null)

    val forgottenInfo: StateFlow<ForgottenInfo?> = _forgottenInfo

    /**
     * Nothing collects these flows; they are read only as a `.value` snapshot at the moment a
     * request is launched.
     */
    private val searchTwo = MutableStateFlow(SearchTwo(1, "week"))
    private val searchThreeTrend = MutableStateFlow(SearchThree(1, 1, "week"))
    private val searchThreeRank = MutableStateFlow(SearchThree(1, 1, "week"))
    private val searchThreePerformance = MutableStateFlow(SearchThree(1, 1, "week"))
    private val searchFive = MutableStateFlow(SearchFive(1, 10, 1, 1, "week"))

    /**
     * 获取场景数据
     */
    fun loadSceneData() {
        viewModelScope.launch {
            try {
                val response = ChartApi.crmScenePurviewList()
                // A non-zero code or null data leaves the previous list in place, and any
                // exception is swallowed, so a first load that fails leaves the list empty.
                if (response.code == 0 && response.data != null) {
                    _sceneList.value = response.data as List<SceneItem>
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 切换业务场景后刷新首页依赖场景的数据。
     */
    fun updateScene(sceneId: Int) {
        // 更新场景ID
        searchTwo.value = searchTwo.value.copy(purview = sceneId)
        searchThreeTrend.value = searchThreeTrend.value.copy(purview = sceneId)
        searchThreeRank.value = searchThreeRank.value.copy(purview = sceneId)
        searchThreePerformance.value = searchThreePerformance.value.copy(purview = sceneId)
        searchFive.value = searchFive.value.copy(purview = sceneId)

        // 记录上次选择的场景
        lastSelectedPurview = sceneId
        // 刷新公告
        getBulletinData()
        // Every filter above is updated before these calls because each loader copies its filter's
        // value when it launches; the six requests then run concurrently in separate coroutines.
        getSaleTrendData()
        getDataInfo_2()
        getRankingData_2()
        getForgottenCount()
        getAchievementData_2()
    }

    /**
     * 切换时间范围后同步刷新筛选参数和数据。
     */
    fun updateDate(type: String) {
        searchTwo.value = searchTwo.value.copy(type = type)
        searchThreeTrend.value = searchThreeTrend.value.copy(type = type)
        searchThreeRank.value = searchThreeRank.value.copy(type = type)
        searchThreePerformance.value = searchThreePerformance.value.copy(type = type)
        searchFive.value = searchFive.value.copy(type = type)

        // 记录上次选择的时间范围
        lastSelectedType = type
        // Purview is left untouched, so updateScene(3) followed by updateDate("month") requests
        // purview 3 with type "month" everywhere.
        getBulletinData()
        getSaleTrendData()
        getDataInfo_2()
        getRankingData_2()
        getForgottenCount()
        getAchievementData_2()
    }

    /**
     * Only the trend filter changes. Purview and type are rewritten from the recorded selection,
     * which updateScene and updateDate have already copied into this filter. The 1 and "week"
     * fallbacks therefore matter only before any selection, and they equal the initial values.
     */
    fun updateLabel(label: Int) {
        searchThreeTrend.value = searchThreeTrend.value.copy(label = label, // 更新label字段
            purview = lastSelectedPurview ?: 1,   // 使用记录的场景ID，默认为1
            type = lastSelectedType ?: "week"     // 使用记录的时间范围，默认为week
        )
        getSaleTrendData()
    }

    /**
     * Same pattern as updateLabel, applied to the ranking filter and its reload only.
     */
    fun updateRankTab(label: Int) {
        searchThreeRank.value = searchThreeRank.value.copy(
            label = label, // 更新label字段
            purview = lastSelectedPurview ?: 1,   // 使用记录的场景ID，默认为1
            type = lastSelectedType ?: "week"     // 使用记录的时间范围，默认为week
        )
        getRankingData_2()
    }
    /**
     * Same pattern again, for the performance filter that feeds getAchievementData_2.
     */
    fun updateTabLabel(label: Int) {
        searchThreePerformance.value = searchThreePerformance.value.copy(
            label = label, // 更新label字段
            purview = lastSelectedPurview ?: 1,   // 使用记录的场景ID，默认为1
            type = lastSelectedType ?: "week"     // 使用记录的时间范围，默认为week
        )
        getAchievementData_2()
    }
    /**
     * 加载公告数据
     */
    fun getBulletinData() {
        // Cancelling the earlier job stops a slower response for old filters from overwriting the
        // bulletin fetched for the newer ones.
        bulletinJob?.cancel()
        bulletinJob = viewModelScope.launch {
            val response = ChartApi.crmQueryBulletinAPI(searchFive.value)
            // The payload is nested, so the inner data must be non-null before it is published.
            if (response.code == 0 && response.data?.data != null) {
                _bulletinList.value = response.data.data
            }
        }
    }

    /**
     * 加载销售趋势数据
     */
    fun getSaleTrendData() {
        viewModelScope.launch {
            val response = ChartApi.crmIndexSaleTrendAPI(searchThreeTrend.value)
            if (response.code == 0 && response.data?.list != null) {
                _trendList.value = response.data.list
            }
        }
    }

    /**
     * 加载销售数据
     */
    fun getDataInfo_2() {
        viewModelScope.launch {
            val response = ChartApi.queryDataInfo(searchTwo.value)
            if (response.code == 0 && response.data != null) {
                _dataInfo.value = response.data
            }
        }
    }

    /**
     * 加载排行榜数据
     */
    fun getRankingData_2() {
        viewModelScope.launch {
            val response = ChartApi.crmIndexRankingAPI(searchThreeRank.value)
            // Uses the same endpoint as getAchievementData_2 but with its own filter, and
            // publishes only the ranking list.
            if (response.code == 0 && response.data?.ranking != null) {
                _rankingData.value = response.data.ranking
            }
        }
    }

    /**
     * 加载遗忘客户数据
     */
    fun getForgottenCount() {
        viewModelScope.launch {
            // Shares the searchTwo filter with getDataInfo_2, so both change together on scene or
            // date changes.
            val response = ChartApi.crmIndexForgottenCustomerAPI(searchTwo.value)
            if (response.code == 0 && response.data != null) {
                _forgottenInfo.value = response.data
            }
        }
    }

    /**
     * 加载业绩数据
     */
    fun getAchievementData_2() {
        viewModelScope.launch {
            val response = ChartApi.crmIndexRankingAPI(searchThreePerformance.value)
            // From the ranking response, only the self entry is kept, so a reply without it leaves
            // the previous performance value.
            if (response.code == 0 && response.data?.self != null) {
                _achievementData.value = response.data.self
            }
        }
    }
}
