/*
 * Carries a company's registration record as a serializable value; every field except id may be
 * null.
 */
package cn.valbevik.crm.core.model.crm

import kotlinx.serialization.Serializable

/**
 * Under default settings, only companyStatus and email may be absent from input; other fields must
 * appear, even as null.
 */
@Serializable
data class RegistrationDetail(
    val id: String,
    val creditCode: String?,
    val companyName: String?,
    val legalName: String?,
    val address: String?,
    val bankName: String?,
    val bankAccount: String?,
    val phoneNumber: String?,
    val operateScope: String?,
    val establishDate: String?,
    val registerCapital: String?,
    val companyStatus: String? = null,
    val email: String? = null
)
