/*
 * Web screen state: loading, or success carrying the WebParam to display.
 */
package cn.valbevik.crm.feature.me.connect

sealed interface WebUiState {

    data object Loading : WebUiState

    data class Success(
        val data: WebParam,
    ) : WebUiState
}
