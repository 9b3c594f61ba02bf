/*
 * Customer status codes, kept as plain ints.
 */
package cn.valbevik.crm.core.model.crm

/**
 * 客户状态
 */
object CustomerStatus {
    /**
     * Code for a trading customer.
     */
    const val TRADING = 1
}
