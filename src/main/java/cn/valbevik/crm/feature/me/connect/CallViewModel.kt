package cn.valbevik.crm.feature.me.connect

/**
 * 联系
 */
class CallViewModel
