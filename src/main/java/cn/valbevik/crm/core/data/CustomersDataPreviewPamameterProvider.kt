/*
 * Declares a class with no properties or methods, so instances carry no state.
 */
package cn.valbevik.crm.core.data

class CustomersDataPreviewPamameterProvider {

}
