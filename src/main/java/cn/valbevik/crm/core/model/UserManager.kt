/*
 * Process-wide mutable holder for the current user, which is null until assigned, and a client id
 * that starts empty.
 */
package cn.valbevik.crm.core.model

import cn.valbevik.crm.core.model.user.UserModel

object UserManager {
    var userInfo: UserModel? = null
    var clientId: String = ""
}
