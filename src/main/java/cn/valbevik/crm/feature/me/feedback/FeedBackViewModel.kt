/*
 * Wraps the feedback text in Content and sends it with UserApi.setNewFeedback in viewModelScope,
 * so the request is cancelled if the ViewModel is cleared, and nothing is returned to the caller.
 */
package cn.valbevik.crm.feature.me.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valbevik.crm.http.api.UserApi
import cn.valbevik.crm.http.request.Content
import kotlinx.coroutines.launch

class FeedBackViewModel : ViewModel() {

    fun feedBackContent(content: String) {
        viewModelScope.launch {
            UserApi.setNewFeedback(Content(content))
        }
    }
}
