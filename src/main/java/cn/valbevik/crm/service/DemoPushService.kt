package cn.valbevik.crm.service

import com.igexin.sdk.PushService

/**
 * 个推Service
 */
class DemoPushService : PushService()
