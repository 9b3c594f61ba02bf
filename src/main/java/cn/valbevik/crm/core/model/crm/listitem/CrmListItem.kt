/*
 * Declares an empty marker interface with no members to implement.
 */
package cn.valbevik.crm.core.model.crm.listitem

interface CrmListItem
