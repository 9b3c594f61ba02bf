/*
 * Holds the signed-in user's profile for a profile screen and exposes it, a submit state and
 * one-off error messages as flows. queryUserInfo loads the profile into datum. submitUserInfo
 * checks the email, moves uiState through Loading and sends the edited fields. updateAvatar
 * uploads a picked image and, on success, calls queryUserInfo again so datum is refreshed.
 */
package cn.valbevik.crm.feature.me.userInfo

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valbevik.crm.core.model.user.UserModel
import cn.valbevik.crm.feature.detail.addActivity.getFileName
import cn.valbevik.crm.feature.formdesign.validateInput
import cn.valbevik.crm.http.api.UserApi
import cn.valbevik.crm.http.request.UpdateUserInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class UserInfoViewModel : ViewModel() {

    /**
     * Starts as a default UserModel and is replaced only by a successful fetch.
     */
    private val _datum = MutableStateFlow(UserModel())
    val datum: StateFlow<UserModel> = _datum

    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Over : UiState()
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)

    val uiState: StateFlow<UiState> = _uiState

    /**
     * Kept across submits: each submit copies realname, sex and email over it, so any other fields
     * keep their earlier values.
     */
    private val updateUserInfo = MutableStateFlow(UpdateUserInfo("", 0, ""))
    /**
     * With the default replay of 0, a message emitted while nothing collects is dropped.
     */
    private val _errorEvent = MutableSharedFlow<String>()
    val errorEvent: SharedFlow<String> = _errorEvent.asSharedFlow()

    private fun showError(message: String) {
        viewModelScope.launch {
            _errorEvent.emit(message)
        }
    }

    fun queryUserInfo() {

        viewModelScope.launch {
            // A thrown call, a non-zero code or null data all leave datum unchanged and show no
            // error.
            val response = try {
                UserApi.getInfo()
            } catch (e: Exception) {
                return@launch
            }

            try {
                val responseBody = response.data
                if (response.code == 0 && responseBody != null) {
                    _datum.value = responseBody
                }

            } catch (e: Exception) {

            }

        }
    }

    fun submitUserInfo(
        name: String, email: String, sex: Int
    ) {

        // An empty email skips validation and is sent as is. A bad email returns before uiState is
        // touched, so it stays in its current state.
        if (email.isNotEmpty() == true) {
            if (!validateInput(email, "email")) {
                showError("您输入的邮箱不符合规则")
                return
            }
        }

        // Loading changes to Over only when the server answers code 0, else back to Idle with an error.
        _uiState.value = UiState.Loading

        viewModelScope.launch {
            try {
                updateUserInfo.value = updateUserInfo.value.copy(

                    realname = name, sex = sex, email = email

                )

                val response =
                    UserApi.updateUserProfile(updateUserInfo.value)

                if (response.code == 0) {
                    _uiState.value = UiState.Over
                } else {
                    _uiState.value = UiState.Idle
                    showError("请求失败，请联系客服")
                }

            } catch (e: Exception) {
                _uiState.value = UiState.Idle
                showError("请求失败，请联系客服")

            }
        }
    }

    fun updateAvatar(context: Context, uri: Uri) {

        val contentResolver = context.contentResolver
        // Falls back to a fixed name and, below, a generic MIME type when the provider gives none.
        val fileName = getFileName(context, uri) ?: "upload_file.jpg"
        // Opening and reading the file run on the caller's thread before any coroutine starts. The
        // whole file is held in memory, and an unreadable URI throws to the caller.
        val inputStream =
            contentResolver.openInputStream(uri) ?: throw Exception("Cannot read URI")
        val fileBytes = inputStream.use { it.readBytes() }
        val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
        val requestBody = fileBytes.toRequestBody(mimeType.toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData(
            name = "file",
            filename = fileName,
            body = requestBody //上传的文件对象
        )

        // Runs in its own IO scope rather than viewModelScope. A failed upload is only logged and
        // never reaches errorEvent.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = UserApi.uploadImage(part)

                Log.d("Upload", "成功: $response")

                if (response.code == 0) {

                    queryUserInfo()

                }

            } catch (e: Exception) {
                Log.e("Upload", "失败", e)
            }
        }
    }

}
